/*
 * Draws animated outlines around the blocks the player's next break would affect. Each frame,
 * onRender waits until the crosshair has rested on one block for 400 ms, then builds a log
 * cluster, an ore vein or a flat excavator grid. updateAnimationState turns that set into
 * per-block progress values kept in static maps across frames, and it runs before
 * drawFadingBlocks. drawFadingBlocks traces the outer edges of every animated block and draws them
 * as camera-facing quads that fly in from the group's center, while blocks leaving the set keep
 * drawing as their progress decays.
 */
package com.evmetro.render;

import com.evmetro.config.ModConfig;
import com.evmetro.handler.OreHandler;
import com.evmetro.handler.TreeHandler;
import com.evmetro.util.BlockUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public class OutlineRenderer {

    /**
     * First-seen time for each tracked block; entries are removed only once a block's fade-out
     * finishes.
     */
    private static final Map<class_2338, Long> blockFirstSeen = new HashMap<>();
    private static final long FADE_IN_MS = 300;
    private static final long FADE_OUT_MS = 400;
    private static List<class_2338> lastOutlinedBlocks = new ArrayList<>();
    /**
     * Current 0 to 1 animation value per block; its keys are exactly the blocks drawFadingBlocks
     * outlines, including those fading out.
     */
    private static Map<class_2338, Float> animationProgress = new HashMap<>();
    /**
     * Block under the crosshair at the last block hit; together with targetStartTime it measures
     * how long the player has rested on the same block.
     */
    private static class_2338 currentTarget = null;
    private static long targetStartTime = 0;

    public static void onRender(WorldRenderContext context) {
        ModConfig config = ModConfig.getInstance();
        if (!config.isExcavatorEnabled()) {
            // Advances fade-out without drawing, so outlines disappear immediately while their
            // progress still decays one step per call.
            updateAnimationState(Collections.emptyList(), System.currentTimeMillis());
            return;
        }

        class_310 client = class_310.method_1551();
        // Any other hit type clears the target, so the next block hit restarts the dwell timer
        // while existing outlines fade out.
        if (client.field_1765 == null || client.field_1765.method_17783() != class_239.class_240.field_1332) {
            currentTarget = null;
            updateAnimationState(Collections.emptyList(), System.currentTimeMillis());
            drawFadingBlocks(context, client, config);
            return;
        }

        class_3965 blockHit = (class_3965) client.field_1765;
        class_2338 pos = blockHit.method_17777();
        class_2350 face = blockHit.method_17780();

        if (client.field_1687 == null || client.field_1773 == null || client.field_1773.method_19418() == null) {
            return;
        }

        class_2680 state = client.field_1687.method_8320(pos);
        if (state.method_26215()) {
            currentTarget = null;
            updateAnimationState(Collections.emptyList(), System.currentTimeMillis());
            drawFadingBlocks(context, client, config);
            return;
        }

        // --- Target Tracking for Delay ---
        if (pos == null || !pos.equals(currentTarget)) {
            currentTarget = pos;
            targetStartTime = System.currentTimeMillis();
        }

        // During the first 400 ms on a new block the previous set fades out, so sweeping the
        // crosshair quickly across blocks never starts a fade-in.
        if (System.currentTimeMillis() - targetStartTime < 400) {
            updateAnimationState(Collections.emptyList(), System.currentTimeMillis());
            drawFadingBlocks(context, client, config);
            return;
        }
        // ---------------------------------

        boolean shouldDraw = false;
        List<class_2338> blocksToOutline = new ArrayList<>();
        class_1799 tool = client.field_1724.method_6047();

        // Checks run in priority order: a log with a matching held item wins over an ore, and the
        // grid applies only when neither matched; leaves and soft blocks, as BlockUtils classifies
        // them, never get a grid.
        if (config.isTreeEnabled() && BlockUtils.isLog(state) && !tool.method_7960() && tool.method_31573(class_3489.field_42612)) {
            blocksToOutline = BlockUtils.getConnectedBlocks(client.field_1687, pos, BlockUtils::isLog, TreeHandler.MAX_TREE_BLOCKS, true);
            shouldDraw = true;
        } else if (config.isOresEnabled() && BlockUtils.isOre(state) && !tool.method_7960() && tool.method_31573(class_3489.field_42614)) {
            blocksToOutline = BlockUtils.getConnectedBlocksWithGap(client.field_1687, pos, BlockUtils::isOre, OreHandler.MAX_VEIN_SIZE);
            shouldDraw = true;
        } else if (config.isOverallExcavatorEnabled() && !BlockUtils.isLeaves(state) && !BlockUtils.isSoftBlock(state) && BlockUtils.isEffectiveTool(state, tool)) {
            blocksToOutline = calculateGrid(pos, face, config.getExcavatorSize(), client);
            shouldDraw = true;
        }

        if (shouldDraw && !blocksToOutline.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            // Blocks in the new set start or continue fading in, and blocks of the previous set
            // that are missing from it start fading out in the same call.
            updateAnimationState(blocksToOutline, currentTime);
            lastOutlinedBlocks = blocksToOutline;
            
            drawFadingBlocks(context, client, config);
        } else {
            updateAnimationState(Collections.emptyList(), System.currentTimeMillis());
            drawFadingBlocks(context, client, config);
        }
    }

    private static void drawFadingBlocks(WorldRenderContext context, class_310 client, ModConfig config) {
        if (animationProgress.isEmpty()) return;

        class_4597 consumers = context.consumers();
        class_4587 matrices = context.matrices();
        if (consumers == null || matrices == null) return;

        class_243 cameraPos = client.field_1773.method_19418().method_71156();

        class_4588 buffer = consumers.method_73477(class_12249.method_76001());
        int color = config.getOutlineColor();

        // Calculate the center of all currently drawing blocks
        double centerX = 0, centerY = 0, centerZ = 0;
        int count = 0;
        // Centroid of all animated block centers: for blocks at x=0 and x=2 it is (0.5 + 2.5) / 2
        // = 1.5, and blocks that are fading out still pull on it.
        for (class_2338 pos : animationProgress.keySet()) {
            centerX += pos.method_10263() + 0.5;
            centerY += pos.method_10264() + 0.5;
            centerZ += pos.method_10260() + 0.5;
            count++;
        }
        if (count > 0) {
            centerX /= count;
            centerY /= count;
            centerZ /= count;
        }

        // Calculate merged edges (outer perimeter)
        Set<class_2338> currentBlocks = new HashSet<>(animationProgress.keySet());
        List<EdgeData> mergedEdges = calculateMergedEdges(currentBlocks);

        double offset = 0.015;

        for (EdgeData edge : mergedEdges) {
            // Both ends carry the same owning block, so this is that block's own progress; the 1.0
            // default is never used because edges come only from blocks in the map.
            float avgProgress = (animationProgress.getOrDefault(edge.b1, 1.0f) + 
                               animationProgress.getOrDefault(edge.b2, 1.0f)) / 2.0f;

            // Skips edges on the first frame of a fade-in, where progress is 0, and during the
            // last steps of a fade-out.
            if (avgProgress <= 0.01f) continue;

            // Apply a slight elastic ease out for organic movement
            float easeProgress = easeOutElastic(avgProgress);
            
            // Distance multiplier from the centroid: an ease of 0 gives 3x and an ease of 1 gives
            // 1x. At progress 0.01 the ease is about 0.087, so lines start about 2.83x out; at 0.5
            // it is about 1.016, giving 0.969, a brief inward overshoot.
            double flyScale = 1.0 + (1.0 - easeProgress) * 2.0; // Fly from further out
            
            double x1 = edge.x1 - cameraPos.field_1352;
            double y1 = edge.y1 - cameraPos.field_1351;
            double z1 = edge.z1 - cameraPos.field_1350;
            double x2 = edge.x2 - cameraPos.field_1352;
            double y2 = edge.y2 - cameraPos.field_1351;
            double z2 = edge.z2 - cameraPos.field_1350;

            // Scale from global center
            x1 = (centerX - cameraPos.field_1352) + (x1 - (centerX - cameraPos.field_1352)) * flyScale;
            y1 = (centerY - cameraPos.field_1351) + (y1 - (centerY - cameraPos.field_1351)) * flyScale;
            z1 = (centerZ - cameraPos.field_1350) + (z1 - (centerZ - cameraPos.field_1350)) * flyScale;
            x2 = (centerX - cameraPos.field_1352) + (x2 - (centerX - cameraPos.field_1352)) * flyScale;
            y2 = (centerY - cameraPos.field_1351) + (y2 - (centerY - cameraPos.field_1351)) * flyScale;
            z2 = (centerZ - cameraPos.field_1350) + (z2 - (centerZ - cameraPos.field_1350)) * flyScale;

            // Alpha reaches full at progress 2/3, about 200 ms into a fade-in; progress 0.4 gives
            // 0.6 * 255 = 153. Only the alpha of the configured color is replaced.
            int alphaInt = (int)(Math.min(1.0f, avgProgress * 1.5f) * 255);
            int argb = (alphaInt << 24) | (color & 0x00FFFFFF);
            
            drawBillboardLine(matrices, buffer, x1, y1, z1, x2, y2, z2, argb);
        }
    }

    /**
     * Both endpoints are returned unchanged; between them the curve overshoots, e.g. x = 0.1 gives
     * 0.5 * sin(0.25 * 2π / 3) + 1 = 1.25, before it settles toward 1.
     */
    private static float easeOutElastic(float x) {
        if (x == 0) return 0;
        if (x == 1) return 1;
        return (float) (Math.pow(2, -10 * x) * Math.sin((x * 10 - 0.75) * (2 * Math.PI) / 3) + 1);
    }

    private static void drawBillboardLine(class_4587 matrices, class_4588 consumer,
                                           double x1, double y1, double z1,
                                           double x2, double y2, double z2,
                                           int color) {
        class_4587.class_4665 entry = matrices.method_23760();

        int light = 0xF000F0;

        // Line direction
        float dx = (float)(x2 - x1);
        float dy = (float)(y2 - y1);
        float dz = (float)(z2 - z1);

        float cx = (float)(x1 + x2) * 0.5f;
        float cy = (float)(y1 + y2) * 0.5f;
        float cz = (float)(z1 + z2) * 0.5f;
        
        // Cross product of the line direction and the camera-relative midpoint gives a side vector
        // perpendicular to both the line and the view ray, so the quad widens across the screen
        // and faces the camera.
        float rx = dy * cz - dz * cy;
        float ry = dz * cx - dx * cz;
        float rz = dx * cy - dy * cx;

        float rLen = (float) Math.sqrt(rx*rx + ry*ry + rz*rz);
        // A line pointing straight at the camera gives a zero vector; normalization is then
        // skipped, which avoids dividing by zero and leaves a zero-width quad.
        if (rLen > 0) {
            rx /= rLen;
            ry /= rLen;
            rz /= rLen;
        }

        // Thickness
        float t = 0.012f;
        rx *= t;
        ry *= t;
        rz *= t;

        // Draw as a thin quad
        consumer.method_56824(entry, (float)x1 + rx, (float)y1 + ry, (float)z1 + rz)
            .method_39415(color).method_60803(light);
        consumer.method_56824(entry, (float)x1 - rx, (float)y1 - ry, (float)z1 - rz)
            .method_39415(color).method_60803(light);
        consumer.method_56824(entry, (float)x2 - rx, (float)y2 - ry, (float)z2 - rz)
            .method_39415(color).method_60803(light);
        consumer.method_56824(entry, (float)x2 + rx, (float)y2 + ry, (float)z2 + rz)
            .method_39415(color).method_60803(light);
    }

    @Environment(EnvType.CLIENT)
    private static class EdgeData {
        public double x1, y1, z1, x2, y2, z2;
        public class_2338 b1, b2;
        public EdgeData(double x1, double y1, double z1, double x2, double y2, double z2, class_2338 b1, class_2338 b2) {
            this.x1=x1; this.y1=y1; this.z1=z1; this.x2=x2; this.y2=y2; this.z2=z2; this.b1=b1; this.b2=b2;
        }
    }

    @Environment(EnvType.CLIENT)
    private record Vertex(int x, int y, int z) implements Comparable<Vertex> {
        @Override
        public int compareTo(Vertex o) {
            if (this.x != o.x) return Integer.compare(this.x, o.x);
            if (this.y != o.y) return Integer.compare(this.y, o.y);
            return Integer.compare(this.z, o.z);
        }
    }

    @Environment(EnvType.CLIENT)
    private record Edge(Vertex v1, Vertex v2) {
        /**
         * Stores the smaller vertex first, so the same edge reached from two faces in opposite
         * directions yields equal record keys.
         */
        public Edge(Vertex v1, Vertex v2) {
            if (v1.compareTo(v2) > 0) {
                this.v1 = v2;
                this.v2 = v1;
            } else {
                this.v1 = v1;
                this.v2 = v2;
            }
        }
    }

    private static List<EdgeData> calculateMergedEdges(Set<class_2338> blocks) {
        Map<Edge, List<class_2350>> edgeNormals = new HashMap<>();
        Map<Edge, class_2338> edgeToBlock = new HashMap<>();

        for (class_2338 pos : blocks) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(dir);
                // A face is exposed when its neighbor in that direction is not in the set; faces
                // between two set members add no edges.
                if (!blocks.contains(neighbor)) {
                    // This side is exposed. Define its 4 edges.
                    // We'll use the direction to determine which plane we're on.
                    // For each direction, there are 4 vertices.
                    int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
                    Vertex[] v = new Vertex[4];
                    // Each case lists the face's four corners in order around it, so consecutive
                    // pairs below form its four sides.
                    switch (dir) {
                        case field_11036: // UP
                            v[0] = new Vertex(x, y + 1, z); v[1] = new Vertex(x + 1, y + 1, z);
                            v[2] = new Vertex(x + 1, y + 1, z + 1); v[3] = new Vertex(x, y + 1, z + 1);
                            break;
                        case field_11033: // DOWN
                            v[0] = new Vertex(x, y, z); v[1] = new Vertex(x + 1, y, z);
                            v[2] = new Vertex(x + 1, y, z + 1); v[3] = new Vertex(x, y, z + 1);
                            break;
                        case field_11043: // NORTH
                            v[0] = new Vertex(x, y, z); v[1] = new Vertex(x + 1, y, z);
                            v[2] = new Vertex(x + 1, y + 1, z); v[3] = new Vertex(x, y + 1, z);
                            break;
                        case field_11035: // SOUTH
                            v[0] = new Vertex(x, y, z + 1); v[1] = new Vertex(x + 1, y, z + 1);
                            v[2] = new Vertex(x + 1, y + 1, z + 1); v[3] = new Vertex(x, y + 1, z + 1);
                            break;
                        case field_11039: // WEST
                            v[0] = new Vertex(x, y, z); v[1] = new Vertex(x, y, z + 1);
                            v[2] = new Vertex(x, y + 1, z + 1); v[3] = new Vertex(x, y + 1, z);
                            break;
                        case field_11034: // EAST
                            v[0] = new Vertex(x + 1, y, z); v[1] = new Vertex(x + 1, y, z + 1);
                            v[2] = new Vertex(x + 1, y + 1, z + 1); v[3] = new Vertex(x + 1, y + 1, z);
                            break;
                    }

                    for (int i = 0; i < 4; i++) {
                        Edge e = new Edge(v[i], v[(i + 1) % 4]);
                        edgeNormals.computeIfAbsent(e, k -> new ArrayList<>()).add(dir);
                        edgeToBlock.put(e, pos);
                    }
                }
            }
        }

        List<EdgeData> result = new ArrayList<>();
        for (Map.Entry<Edge, List<class_2350>> entry : edgeNormals.entrySet()) {
            List<class_2350> normals = entry.getValue();
            // An edge is an outer perimeter line if its two adjacent faces have DIFFERENT normals
            if (normals.size() == 2 && normals.get(0) == normals.get(1)) {
                continue;
            }
            
            Edge e = entry.getKey();
            class_2338 b = edgeToBlock.get(e);
            result.add(new EdgeData(e.v1.x, e.v1.y, e.v1.z, e.v2.x, e.v2.y, e.v2.z, b, b));
        }
        return result;
    }

    private static List<class_2338> calculateGrid(class_2338 center, class_2350 face, int size, class_310 client) {
        List<class_2338> positions = new ArrayList<>();
        // Integer half, so size 5 gives offsets -2 to 2, which is 25 positions.
        int halfSize = size / 2;

        class_2350 axis1, axis2;
        // Picks the two axes spanning the plane of the hit face: a top or bottom hit spans east
        // and south, north or south spans east and up, and west or east spans south and up.
        switch (face) {
            case field_11036:
            case field_11033:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11035;
                break;
            case field_11043:
            case field_11035:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11036;
                break;
            case field_11039:
            case field_11034:
                axis1 = class_2350.field_11035;
                axis2 = class_2350.field_11036;
                break;
            default:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11036;
                break;
        }

        for (int i = -halfSize; i <= halfSize; i++) {
            for (int j = -halfSize; j <= halfSize; j++) {
                class_2338 offsetPos = center.method_10079(axis1, i).method_10079(axis2, j);
                if (client.field_1687 != null) {
                    class_2680 state = client.field_1687.method_8320(offsetPos);
                    if (!state.method_26215()) {
                        positions.add(offsetPos);
                    }
                }
            }
        }
        return positions;
    }
    
    private static void updateAnimationState(List<class_2338> currentBlocks, long currentTime) {
        // Update progress for active blocks
        for (class_2338 pos : currentBlocks) {
            // Only the first time is kept, so elapsed keeps growing across frames; a block that
            // reappears before its fade-out ends reuses that old time and jumps back to full
            // progress.
            if (!blockFirstSeen.containsKey(pos)) {
                blockFirstSeen.put(pos, currentTime);
            }
            
            long elapsed = currentTime - blockFirstSeen.get(pos);
            // Linear fade-in over FADE_IN_MS: 150 ms after first sight the progress is 0.5, capped
            // at 1.0 from 300 ms on.
            float progress = Math.min(1.0f, (float) elapsed / FADE_IN_MS);
            animationProgress.put(pos, progress);
        }

        // Always check for fading out blocks that are no longer in the 'currentBlocks' list
        Iterator<Map.Entry<class_2338, Long>> it = blockFirstSeen.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_2338, Long> entry = it.next();
            class_2338 pos = entry.getKey();
            if (!currentBlocks.contains(pos)) {
                Float currentProgress = animationProgress.get(pos);
                if (currentProgress != null) {
                    // Fade out by a fixed step per call
                    float newProgress = currentProgress - 0.04f;
                    if (newProgress <= 0) {
                        animationProgress.remove(pos);
                        // Removing the entry from both maps ends tracking, so a later appearance
                        // starts a fresh fade-in from 0.
                        it.remove();
                    } else {
                        animationProgress.put(pos, newProgress);
                    }
                } else {
                    // No progress recorded for this block
                    it.remove();
                }
            }
        }
    }
}
