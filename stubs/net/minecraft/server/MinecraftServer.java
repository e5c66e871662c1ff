/* Stand-in for Minecraft's server, handed to the server tick listeners. */
package net.minecraft.server;

public class MinecraftServer {
}
