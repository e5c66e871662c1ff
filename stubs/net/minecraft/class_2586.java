/* Stand-in for Minecraft's block entity (intermediary class_2586); the stand-in world has none. */
package net.minecraft;

public class class_2586 {
}
