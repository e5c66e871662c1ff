/* Stand-in for Minecraft's render layer (intermediary class_12249): the one the outlines are drawn in. */
package net.minecraft;

public class class_12249 {
    private static final class_12249 LINES = new class_12249();

    public static class_12249 method_76001() {
        return LINES;
    }
}
