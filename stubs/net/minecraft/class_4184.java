/* Stand-in for Minecraft's camera (intermediary class_4184): a position. */
package net.minecraft;

public class class_4184 {
    public class_243 position = new class_243(0.5, 65.62, 0.5);

    public class_243 method_71156() {
        return position;
    }
}
