/*
 * Server-side entry point that loads the shared ModConfig once, then sends each block break to at
 * most one handler (tree, ore or area). It also advances OreHandler's queued breaks once per
 * server tick. The break callback only adds extra work and always returns true, so the player's
 * own break still goes ahead. Because it runs in the BEFORE phase, the handlers scan the world
 * while the original block is still in place.
 */
package com.evmetro;

import com.evmetro.config.ModConfig;
import com.evmetro.handler.ExcavatorHandler;
import com.evmetro.handler.OreHandler;
import com.evmetro.handler.TreeHandler;
import com.evmetro.util.BlockUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3489;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvmeTro implements ModInitializer {
	public static final String MOD_ID = "evmetro";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Simple Excavator mod initializing...");

		ModConfig.getInstance().load();

		// Returning true lets the player's break continue; returning false from this Fabric event
		// would cancel it.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			handleBlockBreak(world, player, pos, state);
			return true;
		});

		// OreHandler.tick has to run every server tick, or the staggered vein breaks never count
		// down.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			OreHandler.tick();
		});

		LOGGER.info("Simple Excavator mod initialized successfully.");
	}

	private static void handleBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state) {
		if (world.method_8608()) {
			return;
		}

		ModConfig config = ModConfig.getInstance();
		if (!config.isExcavatorEnabled()) {
			return;
		}

		class_1799 tool = player.method_6047();
		if (tool.method_7960()) {
			return;
		}

		// handled builds a priority chain of tree, then leaves, then ore, then soft blocks, then
		// area excavation, and the first match blocks every later check.
		boolean handled = false;

		if (config.isTreeEnabled() && BlockUtils.isLog(state) && tool.method_31573(class_3489.field_42612)) {
			TreeHandler.handle(world, player, pos, state);
			handled = true;
		}
		// Leaves are claimed without any action so that breaking them never reaches the ore or
		// area handlers.
		if (!handled && BlockUtils.isLeaves(state)) {
			handled = true;
		}

		if (!handled && config.isOresEnabled() && BlockUtils.isOre(state) && tool.method_31573(class_3489.field_42614)) {
			OreHandler.handle(world, player, pos, state);
			handled = true;
		}
		// Soft blocks are claimed the same way, so digging them never triggers the area
		// excavation.
		if (!handled && BlockUtils.isSoftBlock(state)) {
			handled = true;
		}

		if (!handled && config.isOverallExcavatorEnabled() && BlockUtils.isEffectiveTool(state, tool)) {
			ExcavatorHandler.handle(world, player, pos, state);
		}
	}
}
