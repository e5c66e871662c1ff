/* Stand-in for Minecraft's equipment slot (intermediary class_1304): the main hand only. */
package net.minecraft;

public enum class_1304 {
    field_6173
}
