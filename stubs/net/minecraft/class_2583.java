/* Stand-in for Minecraft's text style (intermediary class_2583): a colour or none. */
package net.minecraft;

public class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null);

    final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }
}
