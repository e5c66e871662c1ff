/* Stand-in for Minecraft's vertex consumer provider (intermediary class_4597): one counting buffer for every layer. */
package net.minecraft;

public class class_4597 {
    public final class_4588 buffer = new class_4588();

    public class_4588 method_73477(class_12249 layer) {
        return buffer;
    }
}
