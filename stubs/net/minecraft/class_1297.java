/* Stand-in for Minecraft's entity (intermediary class_1297): the base of the player. */
package net.minecraft;

public abstract class class_1297 {
}
