/* Stand-in for Minecraft's item list (intermediary class_1802): a few tools with durability and one plain item. */
package net.minecraft;

public class class_1802 {
    public static final class_1792 IRON_PICKAXE = new class_1792("iron_pickaxe", 250, class_3489.field_42614);
    public static final class_1792 IRON_AXE = new class_1792("iron_axe", 250, class_3489.field_42612);
    public static final class_1792 IRON_SHOVEL = new class_1792("iron_shovel", 250, class_3489.field_42615);
    public static final class_1792 IRON_HOE = new class_1792("iron_hoe", 250, class_3489.field_42613);
    public static final class_1792 STICK = new class_1792("stick", 0);
}
