/* Stand-in for Minecraft's client (intermediary class_310): the player, world, crosshair target, renderers, window, mouse and open screen. */
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_1041 window = new class_1041();
    public final class_312 mouse = new class_312(this);
    public class_437 currentScreen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * Null stays null; Minecraft may substitute a title or death screen and first calls removed().
     */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }
}
