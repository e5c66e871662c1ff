/*
 * Fells a whole tree when one of its logs is broken. It collects every connected log of the same
 * block, checks that enough leaves sit around the upper logs, then breaks the logs and every leaf
 * within two blocks of them. The tool is charged for the logs only, and a sapling is replanted at
 * the lowest point. The log search goes through BlockUtils.getConnectedBlocks, starting from the
 * direct neighbours of the broken block. Everything runs inside the break callback, before the
 * player's own block is removed.
 */
package com.evmetro.handler;

import com.evmetro.config.ModConfig;
import com.evmetro.util.BlockUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class TreeHandler {

    /**
     * Limit passed to each log search.
     */
    public static final int MAX_TREE_BLOCKS = 512;
    /**
     * The fewest leaves countLeavesNearTop must find before the logs are treated as a tree.
     */
    private static final int MIN_LEAF_COUNT = 4;

    public static void handle(class_1937 world, class_1657 player, class_2338 pos, class_2680 state) {
        ModConfig config = ModConfig.getInstance();
        if (!config.isTreeEnabled() || !config.isExcavatorEnabled()) {
            return;
        }

        class_2248 logBlock = state.method_26204();

        // Check all 6 neighbors for same-type logs
        List<class_2338> startPositions = new ArrayList<>();
        // Only the six face neighbours are checked here, so a log touching the broken one only at
        // an edge or corner does not start a search.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(dir);
            class_2680 nState = world.method_8320(neighbor);
            if (BlockUtils.isLog(nState) && nState.method_26204() == logBlock) {
                startPositions.add(neighbor);
            }
        }

        // If no other logs connected, do nothing
        if (startPositions.isEmpty()) {
            return;
        }

        // BFS from each starting position, collect all logs
        List<class_2338> allLogs = new ArrayList<>();
        // visited merges groups found from different starts, keeping allLogs free of duplicates in
        // discovery order.
        Set<class_2338> visited = new HashSet<>();

        for (class_2338 startPos : startPositions) {
            if (visited.contains(startPos)) {
                continue;
            }

            List<class_2338> connected = BlockUtils.getConnectedBlocks(
                    world,
                    startPos,
                    s -> BlockUtils.isLog(s) && s.method_26204() == logBlock,
                    MAX_TREE_BLOCKS, true);

            for (class_2338 logPos : connected) {
                if (visited.add(logPos)) {
                    allLogs.add(logPos);
                }
            }
        }

        if (allLogs.isEmpty()) {
            return;
        }

        // Check if this is actually a tree by counting leaves near the top half
        int leafCount = countLeavesNearTop(world, allLogs);
        // With fewer than four leaves around the upper logs, nothing extra happens and the player
        // breaks only the one log.
        if (leafCount < MIN_LEAF_COUNT) {
            // Not a real tree, don't instant-break
            return;
        }

        // Find the base of the tree (lowest log)
        class_2338 basePos = allLogs.get(0);
        // Strict less-than means ties keep the earliest log found.
        for (class_2338 logPos : allLogs) {
            if (logPos.method_10264() < basePos.method_10264()) {
                basePos = logPos;
            }
        }
        // The broken block counts as the base if it is at or below the lowest log
        if (pos.method_10264() <= basePos.method_10264()) {
            basePos = pos;
        }

        // Find leaves to break (leaves within 2 blocks of any log)
        Set<class_2338> leavesToBreak = new HashSet<>();
        Set<class_2338> logSet = new HashSet<>(allLogs);

        // Scans a 5x5x5 cube of 125 positions around every log. logSet makes the log test a hash
        // lookup, and positions already marked as leaves are not read again.
        for (class_2338 logPos : allLogs) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        class_2338 checkPos = logPos.method_10069(dx, dy, dz);
                        if (!logSet.contains(checkPos) && !leavesToBreak.contains(checkPos)) {
                            class_2680 checkState = world.method_8320(checkPos);
                            if (BlockUtils.isLeaves(checkState)) {
                                leavesToBreak.add(checkPos);
                            }
                        }
                    }
                }
            }
        }

        // === INSTANT LOG BREAKING ===
        int brokenCount = 0;
        class_1799 tool = player.method_6047();

        // Break all logs
        for (class_2338 logPos : allLogs) {
            // Log breaking stops at the first failed tool check, but the leaf loop below still
            // runs over every collected leaf.
            if (tool.method_7960() || tool.method_7919() + brokenCount >= tool.method_7936() - 1) {
                break;
            }
            world.method_8651(logPos, true, player);
            brokenCount++;
        }

        // Break nearby leaves (no tool damage, they're soft blocks)
        for (class_2338 leafPos : leavesToBreak) {
            world.method_8651(leafPos, true, player);
        }

        // Damage the tool ONLY for logs broken
        if (brokenCount > 0 && !tool.method_7960()) {
            tool.method_7970(brokenCount, player, class_1304.field_6173);
        }

        // Plant a sapling at the base of the tree
        class_2248 sapling = BlockUtils.getSaplingForLog(logBlock);
        if (sapling != null) {
            // Check that the ground below is solid
            class_2680 groundState = world.method_8320(basePos.method_10074());
            if (groundState.method_26212(world, basePos.method_10074())) {
                // Make sure the position above ground is air
                class_2680 currentAtBase = world.method_8320(basePos);
                if (currentAtBase.method_26215()) {
                    world.method_8501(basePos, sapling.method_9564());
                }
            }
        }
    }

    /**
     * Returns the number of distinct leaf positions among the 26 neighbours of each log in the
     * upper half of the log span; an empty list returns 0.
     */
    private static int countLeavesNearTop(class_1937 world, List<class_2338> logs) {
        if (logs.isEmpty()) {
            return 0;
        }

        // Find min and max Y
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (class_2338 log : logs) {
            if (log.method_10264() < minY) minY = log.method_10264();
            if (log.method_10264() > maxY) maxY = log.method_10264();
        }

        // Count leaves near the top 50% of the tree
        int treeHeight = maxY - minY + 1;
        int topThresholdY = minY + treeHeight / 2;

        Set<class_2338> counted = new HashSet<>();
        int leafCount = 0;

        for (class_2338 log : logs) {
            if (log.method_10264() < topThresholdY) {
                continue; // Only check logs in the top half
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        class_2338 checkPos = log.method_10069(dx, dy, dz);
                        // counted tallies each position once, even when the neighbourhoods of
                        // adjacent logs overlap.
                        if (counted.add(checkPos)) {
                            class_2680 checkState = world.method_8320(checkPos);
                            if (BlockUtils.isLeaves(checkState)) {
                                leafCount++;
                            }
                        }
                    }
                }
            }
        }

        return leafCount;
    }
}
