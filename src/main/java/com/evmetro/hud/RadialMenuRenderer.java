/*
 * Draws the excavator HUD: a status line at the top-left whenever the excavator is active, then,
 * while the config's fade value is above a small threshold, a translucent disc with four size
 * tiles around the screen center. Every alpha scales with that fade, so the whole menu dims as
 * one, and config is only read here.
 */
package com.evmetro.hud;

import com.evmetro.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RadialMenuRenderer {
    private static final int SEGMENT_COUNT = 4;
    /**
     * Parallel to LABELS: index i gives both the size tested for highlighting and the text drawn
     * in tile i; index 0 sits at the top and the rest follow clockwise.
     */
    private static final int[] SIZES = {3, 5, 7, 9};
    private static final String[] LABELS = {"3×3", "5×5", "7×7", "9×9"};
    private static final int SEGMENT_SIZE = 40;
    private static final int CIRCLE_RADIUS = 70;
    
    public static void render(class_332 context, float tickDelta) {
        ModConfig config = ModConfig.getInstance();
        float fade = config.getRadialMenuFade();

        
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        
        // Always show exc active status on main HUD
        if (config.isOverallExcavatorActive() && config.isExcavatorEnabled()) {
            String statusText = "⛏ Excavator Active [" + config.getExcavatorSize() + "×" + config.getExcavatorSize() + "]";
            int statusAlpha = 221;
            int statusColor = (statusAlpha << 24) | 0xFFFFFF;
            
            context.method_27535(textRenderer, class_2561.method_43470(statusText), 4, 4, statusColor);
        }
        
        // The status line is drawn before this check, so it stays visible after the menu has fully
        // faded.
        if (fade <= 0.001f) return;
        
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        int centerX = width / 2;
        int centerY = height / 2;
        
        // Always use animated background with fade
        int bgAlpha = (int)(fade * 200);
        if (bgAlpha > 255) bgAlpha = 255;
        int bgRadius = 105;
        // The RGB bits stay zero, so only the alpha is set: at fade 1.0 it is 200 * 180 / 255 =
        // 141.
        drawFilledCircle(context, centerX, centerY, bgRadius, (bgAlpha * 180 / 255) << 24);

        // Title text uses fade alpha
        int titleAlpha = (int)(fade * 255);
        int titleColor = (titleAlpha << 24) | 0xFFFFFF;
        context.method_27534(textRenderer, class_2561.method_43470("Excavator Size"), centerX, centerY - 10, titleColor);
        
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Starts a quarter turn back so i=0 lands straight above center; with a 70 px radius
            // and 40 px tiles, tile 0 spans centerY-90 to centerY-50, tile 1 sits to the right, 2
            // below and 3 to the left.
            double angle = (Math.PI * 2 * i / SEGMENT_COUNT) - Math.PI / 2;
            int segX = centerX + (int)(Math.cos(angle) * CIRCLE_RADIUS) - SEGMENT_SIZE / 2;
            int segY = centerY + (int)(Math.sin(angle) * CIRCLE_RADIUS) - SEGMENT_SIZE / 2;

            // Exactly one tile matches when the size is 3, 5, 7 or 9; any other value leaves every
            // tile unselected.
            boolean isSelected = config.getExcavatorSize() == SIZES[i];

            // Segment background uses fade alpha
            int segAlpha = (int)(fade * (isSelected ? 220 : 140));
            int bgColor =
                isSelected ? (segAlpha << 24) | 0x4488FF :
                (segAlpha << 24) | 0x333333;
            context.method_25294(segX, segY, segX + SEGMENT_SIZE, segY + SEGMENT_SIZE, bgColor);

            // Border uses fade alpha
            int borderAlpha = (int)(fade * (isSelected ? 255 : 100));
            int borderColor =
                isSelected ? (borderAlpha << 24) | 0x66AAFF :
                (borderAlpha << 24) | 0x666666;
            context.method_25294(segX, segY, segX + SEGMENT_SIZE, segY + 1, borderColor);
            context.method_25294(segX, segY + SEGMENT_SIZE - 1, segX + SEGMENT_SIZE, segY + SEGMENT_SIZE, borderColor);
            context.method_25294(segX, segY, segX + 1, segY + SEGMENT_SIZE, borderColor);
            context.method_25294(segX + SEGMENT_SIZE - 1, segY, segX + SEGMENT_SIZE, segY + SEGMENT_SIZE, borderColor);

            if (isSelected) {
                // A second ring one pixel outside the inner border makes the selected tile's
                // outline two pixels thick.
                context.method_25294(segX - 1, segY - 1, segX + SEGMENT_SIZE + 1, segY, borderColor);
                context.method_25294(segX - 1, segY + SEGMENT_SIZE, segX + SEGMENT_SIZE + 1, segY + SEGMENT_SIZE + 1, borderColor);
                context.method_25294(segX - 1, segY - 1, segX, segY + SEGMENT_SIZE + 1, borderColor);
                context.method_25294(segX + SEGMENT_SIZE, segY - 1, segX + SEGMENT_SIZE + 1, segY + SEGMENT_SIZE + 1, borderColor);
            }

            // Text uses fade alpha
            int textAlpha = (int)(fade * 255);
            int textColor = (textAlpha << 24) | (isSelected ? 0xFFFFFF : 0xBBBBBB);

            String label = LABELS[i];
            int textWidth = textRenderer.method_1727(label);
            // Centers the label horizontally: a 17 px wide label gets (40 - 17) / 2 = 11 px of
            // left padding, and the next line puts the text 16 px below the tile top.
            int textX = segX + (SEGMENT_SIZE - textWidth) / 2;
            int textY = segY + (SEGMENT_SIZE - 8) / 2;
            context.method_27535(textRenderer, class_2561.method_43470(label), textX, textY, textColor);
        }
        
        // Warning text only when 9x9 is selected
        if (config.getExcavatorSize() == 9) {
            int warnAlpha = (int)(fade * 255);
            int warnColor = (warnAlpha << 24) | 0xFFFF55;
            // Placed at centerY + 110, below the bottom tile's edge at centerY + 90 and outside
            // the disc's radius of 105.
            context.method_27534(textRenderer, class_2561.method_43470("⚠ Large area - may cause lag!"), 
                    centerX, centerY + CIRCLE_RADIUS + 20 + 20, warnColor);
        }

    }
    
    private static void drawFilledCircle(class_332 context, int centerX, int centerY, int radius, int color) {
        // Draw circle by drawing horizontal lines
        for (int y = -radius; y <= radius; y++) {
            // Half-chord of the circle at row y by Pythagoras; for radius 105 the middle row spans
            // 210 px and the top and bottom rows shrink to zero width.
            int halfWidth = (int) Math.sqrt((double) radius * radius - (double) y * y);
            context.method_25294(centerX - halfWidth, centerY + y, centerX + halfWidth, centerY + y + 1, color);
        }
    }
}
