/* Stand-in for the Fabric API's world render events: AFTER_ENTITIES. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> {
        for (AfterEntities listener : listeners) {
            listener.afterEntities(context);
        }
    });
}
