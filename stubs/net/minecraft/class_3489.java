/* Stand-in for Minecraft's item tags (intermediary class_3489); the stand-in tools in class_1802 name the tags they carry. */
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42614 = of("pickaxes");
    public static final class_6862<class_1792> field_42612 = of("axes");
    public static final class_6862<class_1792> field_42615 = of("shovels");
    public static final class_6862<class_1792> field_42613 = of("hoes");

    private static class_6862<class_1792> of(String path) {
        return class_6862.method_40092(class_7924.ITEM, class_2960.method_60655("minecraft", path));
    }
}
