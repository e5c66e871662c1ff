/* Stand-in for Minecraft's block list (intermediary class_2246): every block the mod names, plus air, stone, dirt, bedrock, and one leaves block. */
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0, false, false);
    public static final class_2248 field_10340 = new class_2248("stone", 1.5f, true, true, class_3481.field_33715);
    public static final class_2248 field_10566 = new class_2248("dirt", 0.5f, true, false, class_3481.field_33716);
    public static final class_2248 field_9987 = new class_2248("bedrock", -1, true, false);
    public static final class_2248 field_10503 = new class_2248("oak_leaves", 0.2f, false, false, class_3481.field_15503, class_3481.field_33714);
    public static final class_2248 field_10418 = ore("coal_ore");
    public static final class_2248 field_29219 = ore("deepslate_coal_ore");
    public static final class_2248 field_10212 = ore("iron_ore");
    public static final class_2248 field_29027 = ore("deepslate_iron_ore");
    public static final class_2248 field_10571 = ore("gold_ore");
    public static final class_2248 field_29026 = ore("deepslate_gold_ore");
    public static final class_2248 field_10442 = ore("diamond_ore");
    public static final class_2248 field_29029 = ore("deepslate_diamond_ore");
    public static final class_2248 field_10013 = ore("emerald_ore");
    public static final class_2248 field_29220 = ore("deepslate_emerald_ore");
    public static final class_2248 field_10090 = ore("lapis_ore");
    public static final class_2248 field_29028 = ore("deepslate_lapis_ore");
    public static final class_2248 field_10080 = ore("redstone_ore");
    public static final class_2248 field_29030 = ore("deepslate_redstone_ore");
    public static final class_2248 field_27120 = ore("copper_ore");
    public static final class_2248 field_29221 = ore("deepslate_copper_ore");
    public static final class_2248 field_23077 = ore("nether_gold_ore");
    public static final class_2248 field_10213 = ore("nether_quartz_ore");
    public static final class_2248 field_22109 = ore("ancient_debris");
    public static final class_2248 field_10431 = log("oak_log");
    public static final class_2248 field_10519 = log("stripped_oak_log");
    public static final class_2248 field_10394 = plant("oak_sapling");
    public static final class_2248 field_10037 = log("spruce_log");
    public static final class_2248 field_10436 = log("stripped_spruce_log");
    public static final class_2248 field_10217 = plant("spruce_sapling");
    public static final class_2248 field_10511 = log("birch_log");
    public static final class_2248 field_10366 = log("stripped_birch_log");
    public static final class_2248 field_10575 = plant("birch_sapling");
    public static final class_2248 field_10306 = log("jungle_log");
    public static final class_2248 field_10254 = log("stripped_jungle_log");
    public static final class_2248 field_10276 = plant("jungle_sapling");
    public static final class_2248 field_10533 = log("acacia_log");
    public static final class_2248 field_10622 = log("stripped_acacia_log");
    public static final class_2248 field_10385 = plant("acacia_sapling");
    public static final class_2248 field_10010 = log("dark_oak_log");
    public static final class_2248 field_10244 = log("stripped_dark_oak_log");
    public static final class_2248 field_10160 = plant("dark_oak_sapling");
    public static final class_2248 field_37545 = log("mangrove_log");
    public static final class_2248 field_37548 = log("stripped_mangrove_log");
    public static final class_2248 field_37544 = plant("mangrove_propagule");
    public static final class_2248 field_42729 = log("cherry_log");
    public static final class_2248 field_42732 = log("stripped_cherry_log");
    public static final class_2248 field_42727 = plant("cherry_sapling");
    public static final class_2248 field_54715 = log("pale_oak_log");
    public static final class_2248 field_54716 = log("stripped_pale_oak_log");
    public static final class_2248 field_54712 = plant("pale_oak_sapling");
    public static final class_2248 field_10479 = plant("short_grass");
    public static final class_2248 field_10214 = plant("tall_grass");
    public static final class_2248 field_10112 = plant("fern");
    public static final class_2248 field_10313 = plant("large_fern");
    public static final class_2248 field_10428 = plant("dead_bush");
    public static final class_2248 field_10597 = plant("vine");
    public static final class_2248 field_28675 = plant("cave_vines");
    public static final class_2248 field_28676 = plant("cave_vines_plant");
    public static final class_2248 field_10251 = plant("brown_mushroom");
    public static final class_2248 field_10559 = plant("red_mushroom");
    public static final class_2248 field_16999 = plant("sweet_berry_bush");
    /**
     * Minecraft's snow layer has hardness 0.1, not the 0 that plant() gives here.
     */
    public static final class_2248 field_10477 = plant("snow");

    /**
     * Every ore gets hardness 3 here, while Minecraft gives deepslate ores 4.5 and ancient debris
     * 30.
     */
    private static class_2248 ore(String name) {
        return new class_2248(name, 3, true, true, class_3481.field_33715,
                class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("c", "ores")));
    }

    private static class_2248 log(String name) {
        return new class_2248(name, 2, true, false, class_3481.field_15475, class_3481.field_33713);
    }

    /**
     * Plants get no tags here, unlike Minecraft, where saplings and the mangrove propagule carry
     * the saplings tag and snow is shovel-mineable.
     */
    private static class_2248 plant(String name) {
        return new class_2248(name, 0, false, false);
    }
}
