/* Stand-in for Minecraft's registry keys (intermediary class_7924): the block and item registries. */
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2248> field_41254 = new class_5321<>(class_2960.method_60655("minecraft", "block"));
    public static final class_5321<class_1792> ITEM = new class_5321<>(class_2960.method_60655("minecraft", "item"));
}
