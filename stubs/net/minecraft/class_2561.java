/* Stand-in for Minecraft's text (intermediary class_2561): a plain string with a style. */
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_2561 {
    public final String string;
    private final class_2583 style;

    private class_2561(String string, class_2583 style) {
        this.string = string;
        this.style = style;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, class_2583.EMPTY);
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return new class_2561(string, styleUpdater.apply(style));
    }

    /** The string, and its colour where the style sets one. */
    @Override
    public String toString() {
        return style.color == null ? string : string + String.format(" (#%06X)", style.color);
    }
}
