/* Stand-in for Minecraft's draw context (intermediary class_332): records what it is asked to draw. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public int fills;

    /**
     * Only counts the fill, where Minecraft draws the rectangle; corners and colour are dropped.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(String.format("\"%s\" at %d,%d colour %08X", text, x, y, color));
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51433(renderer, text.toString(), x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.string) / 2, y, color);
    }
}
