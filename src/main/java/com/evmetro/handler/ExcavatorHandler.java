/*
 * Breaks a square of blocks around the mined one, lying in the plane of the face being mined. The
 * face comes from a ray hit when that hit lands on the broken block, and otherwise from the
 * player's pitch and facing. Each surrounding position is broken only when the player's check on
 * its state passes. The tool is charged once at the end for the whole count.
 */
package com.evmetro.handler;

import com.evmetro.config.ModConfig;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public class ExcavatorHandler {

    public static void handle(class_1937 world, class_1657 player, class_2338 pos, class_2680 state) {
        ModConfig config = ModConfig.getInstance();
        if (!config.isExcavatorEnabled() || !config.isOverallExcavatorEnabled()) {
            return;
        }

        int size = config.getExcavatorSize();
        int halfSize = size / 2;

        // Raycast to see where the player is looking
        double range = 20.0;
        class_239 hitResult = player.method_5745(range, 0, false);
        class_2350 face;
        if (hitResult.method_17783() == class_239.class_240.field_1332
                && ((class_3965) hitResult).method_17777().equals(pos)) {
            face = ((class_3965) hitResult).method_17780();
        } else {
            face = getMineFace(player);
        }

        // axis1 and axis2 are the two directions along which offsets are taken for a given face,
        // and each pair of opposite faces shares the same pair.
        class_2350 axis1, axis2;
        switch (face) {
            case field_11036:
            case field_11033:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11035;
                break;
            case field_11034:
            case field_11039:
                axis1 = class_2350.field_11035;
                axis2 = class_2350.field_11036;
                break;
            case field_11035:
            case field_11043:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11036;
                break;
            default:
                axis1 = class_2350.field_11034;
                axis2 = class_2350.field_11036;
                break;
        }

        class_1799 tool = player.method_6047();
        int brokenCount = 0;

        // Square iteration
        for (int i = -halfSize; i <= halfSize; i++) {
            for (int j = -halfSize; j <= halfSize; j++) {
                // Even sizes leave out the last row and column
                if (size % 2 == 0 && (i == halfSize || j == halfSize)) {
                    continue;
                }
                class_2338 targetPos = pos.method_10079(axis1, i).method_10079(axis2, j);

                // The centre is the player's own block, which the normal break removes, so it is
                // neither broken nor counted here.
                if (targetPos.equals(pos))
                    continue;

                if (!tool.method_7960() && tool.method_7919() + brokenCount >= tool.method_7936() - 1) {
                    break;
                }

                class_2680 targetState = world.method_8320(targetPos);
                if (targetState.method_26215() || targetState.method_26214(world, targetPos) < 0) {
                    continue;
                }

                if (player.method_7305(targetState)) {
                    world.method_8651(targetPos, true, player);
                    brokenCount++;
                }
            }
        }

        // Wear is applied in a single call for the extra blocks only; for example, a full 3x3
        // around the centre passes 8.
        if (brokenCount > 0 && !tool.method_7960()) {
            tool.method_7970(brokenCount, player, class_1304.field_6173);
        }
    }

    /**
     * Used when the ray misses pos. A pitch above 60 or below -60 picks one of two fixed faces,
     * and anything between uses player.method_5735().
     */
    private static class_2350 getMineFace(class_1657 player) {
        float pitch = player.method_36455();
        if (pitch > 60) {
            return class_2350.field_11033;
        }
        if (pitch < -60) {
            return class_2350.field_11036;
        }
        return player.method_5735();
    }
}
