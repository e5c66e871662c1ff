/* Stand-in for Minecraft's button (intermediary class_4185) with its builder (class_7840) and press action (class_4241). */
package net.minecraft;

public class class_4185 extends class_339 {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * This stub ignores its arguments, so built buttons get no position or size, unlike
         * Minecraft, which stores them.
         */
        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }

    private final class_4241 onPress;

    private class_4185(class_7840 builder) {
        super(0, 0, 0, 0, builder.message);
        this.onPress = builder.onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void press() {
        onPress.onPress(this);
    }
}
