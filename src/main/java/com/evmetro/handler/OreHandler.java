/*
 * Vein-mines ores of the same block as the broken one, spreading the breaks over server ticks
 * instead of doing them all at once. handle finds matching ores among the 26 neighbours, expands
 * each through BlockUtils into a connected group, and queues one PendingBreak per position with
 * delays rising by two ticks. tick, called once per server tick, counts every entry down and
 * breaks those that reach zero, charging the tool one at a time. The pending list is a single
 * static shared across all players and worlds, used by both methods.
 */
package com.evmetro.handler;

import com.evmetro.config.ModConfig;
import com.evmetro.util.BlockUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class OreHandler {

    /**
     * Limit passed to BlockUtils for each group search.
     */
    public static final int MAX_VEIN_SIZE = 64;
    private static final int TICKS_BETWEEN_BREAKS = 2;

    /**
     * Entries stay here, keeping their player and world references, until tick removes them.
     */
    public static final List<PendingBreak> pendingBreaks = new ArrayList<>();

    public static class PendingBreak {
        public class_2338 pos;
        public int ticksRemaining;
        public class_1657 player;
        public class_1937 world;

        public PendingBreak(class_2338 pos, int ticksRemaining, class_1657 player, class_1937 world) {
            this.pos = pos;
            this.ticksRemaining = ticksRemaining;
            this.player = player;
            this.world = world;
        }
    }

    public static void handle(class_1937 world, class_1657 player, class_2338 pos, class_2680 state) {
        ModConfig config = ModConfig.getInstance();
        if (!config.isOresEnabled() || !config.isExcavatorEnabled()) {
            return;
        }

        // Only positions holding this exact block count, so a different ore lying next to it is
        // left alone.
        class_2248 oreBlock = state.method_26204();

        // Check all 26 surrounding blocks for matching ores
        List<class_2338> startPositions = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0)
                        continue;
                    class_2338 neighbor = pos.method_10069(dx, dy, dz);
                    class_2680 nState = world.method_8320(neighbor);
                    if (BlockUtils.isOre(nState) && nState.method_26204() == oreBlock) {
                        startPositions.add(neighbor);
                    }
                }
            }
        }

        // If no connected ores, do nothing
        if (startPositions.isEmpty()) {
            return;
        }

        // Collect all ore positions from all connected veins
        Set<class_2338> allOres = new LinkedHashSet<>();

        for (class_2338 startPos : startPositions) {
            // Starts already covered by an earlier group are skipped so the same search is not
            // repeated.
            if (allOres.contains(startPos)) {
                continue;
            }

            List<class_2338> connected = BlockUtils.getConnectedBlocksWithGap(
                    world,
                    startPos,
                    s -> BlockUtils.isOre(s) && s.method_26204() == oreBlock,
                    MAX_VEIN_SIZE);

            allOres.addAll(connected);
        }

        if (allOres.isEmpty()) {
            return;
        }

        // Schedule all breaks with staggered delays
        int delay = TICKS_BETWEEN_BREAKS;
        for (class_2338 orePos : allOres) {
            pendingBreaks.add(new PendingBreak(orePos, delay, player, world));
            delay += TICKS_BETWEEN_BREAKS;
        }
    }

    public static void tick() {
        if (pendingBreaks.isEmpty())
            return;

        // An explicit Iterator lets finished entries be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<PendingBreak> it = pendingBreaks.iterator();
        while (it.hasNext()) {
            PendingBreak pb = it.next();
            pb.ticksRemaining--;

            if (pb.ticksRemaining <= 0) {
                class_2680 currentState = pb.world.method_8320(pb.pos);
                // The block is read again at break time; if it was already mined or is no longer
                // an ore, the entry is dropped without a break.
                if (!currentState.method_26215() && BlockUtils.isOre(currentState)) {
                    class_1799 tool = pb.player.method_6047();
                    // If the tool check fails, the entry is still removed below, so that position
                    // is abandoned rather than retried on a later tick.
                    if (!tool.method_7960() && tool.method_7919() < tool.method_7936() - 1) {
                        pb.world.method_8651(pb.pos, true, pb.player);
                        tool.method_7970(1, pb.player, class_1304.field_6173);
                    }
                }
                it.remove();
            }
        }
    }
}
