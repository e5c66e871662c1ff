/* Stand-in for Minecraft's clickable widget (intermediary class_339): a message; the stand-in keeps no layout. */
package net.minecraft;

public abstract class class_339 {
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }
}
