/* Stand-in for Minecraft's text renderer (intermediary class_327): every character 6 pixels wide. */
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
