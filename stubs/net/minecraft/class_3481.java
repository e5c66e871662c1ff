/* Stand-in for Minecraft's block tags (intermediary class_3481); the stand-in blocks in class_2246 name the tags they carry. */
package net.minecraft;

/**
 * Only these eight tags exist here, and a block is in a tag only if its own list names it, not
 * through loaded tag data.
 */
public class class_3481 {
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_20339 = of("flowers");
    public static final class_6862<class_2248> field_44471 = of("replaceable");
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe");
    public static final class_6862<class_2248> field_33713 = of("mineable/axe");
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel");
    public static final class_6862<class_2248> field_33714 = of("mineable/hoe");

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
    }
}
