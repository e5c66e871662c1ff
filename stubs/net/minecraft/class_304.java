/* Stand-in for Minecraft's key binding (intermediary class_304) with its category (class_11900); presses are counted and drained one at a time. */
package net.minecraft;

public class class_304 {
    public record class_11900(String id) {
        public static final class_11900 field_62556 = new class_11900("misc");
    }

    public final String translationKey;
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
