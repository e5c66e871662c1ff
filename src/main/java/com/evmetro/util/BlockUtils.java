/*
 * Classifies block states as logs, leaves, ores or easily broken blocks, checks whether a held
 * tool suits a block, and maps logs to saplings. Classification combines tag checks with fixed
 * block sets that static initialisers build once. Two breadth-first searches share neighbour
 * offset tables and take a caller-supplied predicate, so any classifier can drive them. Both cap
 * their result at maxBlocks and read the world at every position they test.
 */
package com.evmetro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class BlockUtils {
    /**
     * Common ore tag under the c namespace, so any block carrying that tag counts as an ore
     * without being listed in KNOWN_ORES.
     */
    private static final class_6862<class_2248> C_ORES_TAG = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("c", "ores"));
    /**
     * Fallback for ore blocks without the tag; it is filled only in the static block below.
     */
    private static final Set<class_2248> KNOWN_ORES = new HashSet<>();
    /**
     * Two log blocks map to each sapling; a block not listed here yields null from
     * getSaplingForLog.
     */
    private static final Map<class_2248, class_2248> LOG_TO_SAPLING = new HashMap<>();

    static {
        // Vanilla ores
        KNOWN_ORES.add(class_2246.field_10418);
        KNOWN_ORES.add(class_2246.field_29219);
        KNOWN_ORES.add(class_2246.field_10212);
        KNOWN_ORES.add(class_2246.field_29027);
        KNOWN_ORES.add(class_2246.field_10571);
        KNOWN_ORES.add(class_2246.field_29026);
        KNOWN_ORES.add(class_2246.field_10442);
        KNOWN_ORES.add(class_2246.field_29029);
        KNOWN_ORES.add(class_2246.field_10013);
        KNOWN_ORES.add(class_2246.field_29220);
        KNOWN_ORES.add(class_2246.field_10090);
        KNOWN_ORES.add(class_2246.field_29028);
        KNOWN_ORES.add(class_2246.field_10080);
        KNOWN_ORES.add(class_2246.field_29030);
        KNOWN_ORES.add(class_2246.field_27120);
        KNOWN_ORES.add(class_2246.field_29221);
        KNOWN_ORES.add(class_2246.field_23077);
        KNOWN_ORES.add(class_2246.field_10213);
        KNOWN_ORES.add(class_2246.field_22109);

        // Vanilla log-to-sapling mapping
        LOG_TO_SAPLING.put(class_2246.field_10431, class_2246.field_10394);
        LOG_TO_SAPLING.put(class_2246.field_10519, class_2246.field_10394);
        LOG_TO_SAPLING.put(class_2246.field_10037, class_2246.field_10217);
        LOG_TO_SAPLING.put(class_2246.field_10436, class_2246.field_10217);
        LOG_TO_SAPLING.put(class_2246.field_10511, class_2246.field_10575);
        LOG_TO_SAPLING.put(class_2246.field_10366, class_2246.field_10575);
        LOG_TO_SAPLING.put(class_2246.field_10306, class_2246.field_10276);
        LOG_TO_SAPLING.put(class_2246.field_10254, class_2246.field_10276);
        LOG_TO_SAPLING.put(class_2246.field_10533, class_2246.field_10385);
        LOG_TO_SAPLING.put(class_2246.field_10622, class_2246.field_10385);
        LOG_TO_SAPLING.put(class_2246.field_10010, class_2246.field_10160);
        LOG_TO_SAPLING.put(class_2246.field_10244, class_2246.field_10160);
        LOG_TO_SAPLING.put(class_2246.field_37545, class_2246.field_37544);
        LOG_TO_SAPLING.put(class_2246.field_37548, class_2246.field_37544);
        LOG_TO_SAPLING.put(class_2246.field_42729, class_2246.field_42727);
        LOG_TO_SAPLING.put(class_2246.field_42732, class_2246.field_42727);
        LOG_TO_SAPLING.put(class_2246.field_54715, class_2246.field_54712);
        LOG_TO_SAPLING.put(class_2246.field_54716, class_2246.field_54712);
    }

    /**
     * Face neighbours only: one step along a single axis.
     */
    private static final int[][] CARDINAL_OFFSETS = {
            {1, 0, 0}, {-1, 0, 0},
            {0, 1, 0}, {0, -1, 0},
            {0, 0, 1}, {0, 0, -1}
    };

    private static final int[][] ALL_OFFSETS;
    static {
        // Holds every 3×3×3 offset except the centre: 27 − 1 = 26, so idx ends exactly at the
        // array length. The order runs from {-1,-1,-1} to {1,1,1}, skipping {0,0,0}.
        ALL_OFFSETS = new int[26][3];
        int idx = 0;
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x != 0 || y != 0 || z != 0) {
                        ALL_OFFSETS[idx++] = new int[]{x, y, z};
                    }
                }
            }
        }
    }

    public static boolean isLog(class_2680 state) {
        return state.method_26164(class_3481.field_15475);
    }

    public static boolean isLeaves(class_2680 state) {
        return state.method_26164(class_3481.field_15503);
    }

    public static boolean isOre(class_2680 state) {
        // Either check is enough: the tag is tested first, then the set. The set is keyed by
        // block, so every state of a listed block matches.
        if (state.method_26164(C_ORES_TAG)) return true;
        return KNOWN_ORES.contains(state.method_26204());
    }

    public static boolean isSoftBlock(class_2680 state) {
        // Three tags are accepted first, then a fixed list of individual blocks; anything else is
        // not soft.
        if (state.method_26164(class_3481.field_15503)) return true;
        if (state.method_26164(class_3481.field_20339)) return true;
        if (state.method_26164(class_3481.field_44471)) return true;
        class_2248 block = state.method_26204();
        if (block == class_2246.field_10479 || block == class_2246.field_10214) return true;
        if (block == class_2246.field_10112 || block == class_2246.field_10313) return true;
        if (block == class_2246.field_10428) return true;
        if (block == class_2246.field_10597 || block == class_2246.field_28675 || block == class_2246.field_28676) return true;
        if (block == class_2246.field_10251 || block == class_2246.field_10559) return true;
        if (block == class_2246.field_16999) return true;
        if (block == class_2246.field_10477) return true;
        return false;
    }

    public static boolean isEffectiveTool(class_2680 state, class_1799 tool) {
        // An empty stack is never effective, even for blocks that need no tool.
        if (tool.method_7960()) return false;
        // Only the first matching block tag decides, in this order. A block carrying none of the
        // four tags accepts any non-empty tool.
        if (state.method_26164(class_3481.field_33715)) return tool.method_31573(class_3489.field_42614);
        if (state.method_26164(class_3481.field_33713)) return tool.method_31573(class_3489.field_42612);
        if (state.method_26164(class_3481.field_33716)) return tool.method_31573(class_3489.field_42615);
        if (state.method_26164(class_3481.field_33714)) return tool.method_31573(class_3489.field_42613);
        return true;
    }

    public static class_2248 getSaplingForLog(class_2248 logBlock) {
        // Returns null for any block not in the map, so callers must check the result before using
        // it.
        return LOG_TO_SAPLING.get(logBlock);
    }

    /** Breadth-first search over matching blocks, using 26 neighbours when diagonal is set and 6 otherwise. */
    public static List<class_2338> getConnectedBlocks(class_1937 world, class_2338 start,
            Predicate<class_2680> predicate, int maxBlocks, boolean diagonal) {
        List<class_2338> result = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new LinkedList<>();

        // The start is converted with method_10062 before it enters the visited set and the
        // result, so a mutable position passed in cannot change them later.
        class_2338 startImmutable = start.method_10062();
        queue.add(startImmutable);
        visited.add(startImmutable);

        int[][] offsets = diagonal ? ALL_OFFSETS : CARDINAL_OFFSETS;

        // The size check runs before each poll, so the result never exceeds maxBlocks, and a
        // maxBlocks of zero or less returns an empty list.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            class_2338 current = queue.poll();
            class_2680 currentState = world.method_8320(current);
            // Non-matching positions are dropped without being expanded, so a start that fails the
            // predicate gives an empty list. Visited is set at enqueue time, so each position is
            // read at most once.
            if (!predicate.test(currentState)) continue;
            result.add(current);

            // With diagonal set, blocks touching only at an edge or corner join the group; with 6
            // offsets they must share a face.
            for (int[] offset : offsets) {
                class_2338 neighbor = current.method_10069(offset[0], offset[1], offset[2]);
                if (!visited.contains(neighbor)) {
                    visited.add(neighbor);
                    queue.add(neighbor);
                }
            }
        }
        return result;
    }

    /**
     * Connected blocks with 1-block gap tolerance.
     * If a neighbour does not match, the 26 positions around it are also checked.
     */
    public static List<class_2338> getConnectedBlocksWithGap(class_1937 world, class_2338 start,
            Predicate<class_2680> predicate, int maxBlocks) {
        List<class_2338> result = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new LinkedList<>();

        class_2338 startImmutable = start.method_10062();
        queue.add(startImmutable);
        visited.add(startImmutable);

        while (!queue.isEmpty() && result.size() < maxBlocks) {
            class_2338 current = queue.poll();
            class_2680 currentState = world.method_8320(current);
            // Queued neighbours have already passed the predicate, so this test mainly filters the
            // start position, which is not checked beforehand.
            if (!predicate.test(currentState)) continue;
            result.add(current);

            // Check all 26 neighbors
            for (int[] offset : ALL_OFFSETS) {
                class_2338 neighbor = current.method_10069(offset[0], offset[1], offset[2]);
                if (!visited.contains(neighbor)) {
                    visited.add(neighbor);
                    // Matching neighbours are queued. A non-matching neighbour is marked visited
                    // and never expanded, but it serves as the centre for the gap check below.
                    class_2680 neighborState = world.method_8320(neighbor);
                    if (predicate.test(neighborState)) {
                        queue.add(neighbor);
                    } else {
                        // Gap tolerance: check 2 blocks away in all directions
                        for (int[] offset2 : ALL_OFFSETS) {
                            class_2338 twoAway = neighbor.method_10069(offset2[0], offset2[1], offset2[2]);
                            if (!visited.contains(twoAway)) {
                                class_2680 twoAwayState = world.method_8320(twoAway);
                                if (predicate.test(twoAwayState)) {
                                    visited.add(twoAway);
                                    queue.add(twoAway);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
