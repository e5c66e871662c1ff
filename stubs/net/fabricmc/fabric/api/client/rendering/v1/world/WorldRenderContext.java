/* Stand-in for the Fabric API's world render context: the vertex consumers and the matrix stack of a frame. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4587;
import net.minecraft.class_4597;

public record WorldRenderContext(class_4597 consumers, class_4587 matrices) {
}
