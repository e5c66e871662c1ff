/* Stand-in for Minecraft's input util (intermediary class_3675) with its input type enum (class_307). */
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
