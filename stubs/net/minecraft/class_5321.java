/* Stand-in for Minecraft's registry key (intermediary class_5321), here only naming the registry a tag belongs to. */
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
