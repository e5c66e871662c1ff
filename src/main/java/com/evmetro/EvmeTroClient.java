/*
 * Client-side wiring that registers key bindings and drains key presses on each client tick,
 * either opening the settings screen or flipping the persisted overall excavator toggle. It also
 * lowers the radial menu fade each tick, and draws the radial menu, a corner status label and the
 * block outlines. All of this state is read from and written to the ModConfig singleton, the same
 * object the break handlers consult. The toggle change is held in memory only, since nothing here
 * calls save.
 */
package com.evmetro;

import com.evmetro.config.ModConfig;
import com.evmetro.hud.RadialMenuRenderer;
import com.evmetro.keybinding.ModKeybindings;
import com.evmetro.render.OutlineRenderer;
import com.evmetro.screen.ExcavatorScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class EvmeTroClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ModKeybindings.register();

		// Handle key toggle for overall excavator
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1724 == null) return;

			// Open excavator screen
			while (ModKeybindings.OPEN_MENU.method_1436()) {
				client.method_1507(new ExcavatorScreen());
			}

			// The toggle flips once per loop pass, so an even number of passes within one tick
			// leaves it where it started.
			while (ModKeybindings.TOGGLE_EXCAVATOR.method_1436()) {
				ModConfig config = ModConfig.getInstance();
				boolean newState = !config.isOverallExcavatorEnabled();
				config.setOverallExcavatorEnabled(newState);
				config.setOverallExcavatorActive(newState);

				// Show status message
				if (newState) {
					client.field_1724.method_7353(
						class_2561.method_43470("§a[Simple Excavator] §f3x3 Mode §aACTIVATED"),
						true
					);
				} else {
					client.field_1724.method_7353(
						class_2561.method_43470("§a[Simple Excavator] §f3x3 Mode §cDEACTIVATED"),
						true
					);
				}
			}
		});

		// Update radial menu fade
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The fade drops by 0.02 per client tick, so a fade starting at 1.0 lasts about 50
			// ticks. Clamping it to zero and closing the menu happen together, so the HUD check
			// below stops drawing on the same tick.
			ModConfig config = ModConfig.getInstance();
			if (config.getRadialMenuFade() > 0) {
				config.setRadialMenuFade(config.getRadialMenuFade() - 0.02f);
				if (config.getRadialMenuFade() <= 0) {
					config.setRadialMenuFade(0);
					config.setRadialMenuOpen(false);
				}
			}
		});

		// Register HUD callback for radial menu and status display
		HudRenderCallback.EVENT.register((drawContext, tickDeltaManager) -> {
			ModConfig config = ModConfig.getInstance();
			class_310 client = class_310.method_1551();

			if (client.field_1724 == null) return;

			// Render radial menu
			if (config.isRadialMenuOpen() || config.getRadialMenuFade() > 0) {
				RadialMenuRenderer.render(drawContext, 0.0f);
			}

			// Show status indicator when overall excavator is ON
			if (config.isOverallExcavatorEnabled() && config.isOverallExcavatorActive()) {
				int screenWidth = client.method_22683().method_4486();
				int screenHeight = client.method_22683().method_4502();
				// The size is shown as NxN, for example "Excavator: 5x5" for size 5.
				String statusText = "Excavator: " + config.getExcavatorSize() + "x" + config.getExcavatorSize();
				int textWidth = client.field_1772.method_1727(statusText);
				// Places the text 10 px left of the right edge, measured from its own width, and
				// 30 px above the bottom, so longer text grows leftward.
				int x = screenWidth - textWidth - 10;
				int y = screenHeight - 30;

				// Draw background
				drawContext.method_25294(x - 4, y - 2, x + textWidth + 4, y + 12, 0x80000000);
				// Draw text
				drawContext.method_51433(client.field_1772, statusText, x, y, 0xFF55FF55, true);
			}
		});

		// Register world render callback for outline rendering
		WorldRenderEvents.AFTER_ENTITIES.register(OutlineRenderer::onRender);
	}
}
