/*
 * Intercepts mouse-wheel input before the game handles it: while both excavator flags are on, each
 * scroll opens the radial menu, steps the excavator size by two within 3 to 9, restores the fade
 * to full and cancels the original handler.
 */
package com.evmetro.mixin;

import com.evmetro.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseScrollMixin {
    
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        ModConfig config = ModConfig.getInstance();
        
        // Any scroll is consumed while enabled, including one with zero vertical movement, which
        // only reopens the menu.
        if (config.isExcavatorEnabled() && config.isOverallExcavatorEnabled()) {
            // Trigger radial menu on scroll
            config.setRadialMenuOpen(true);
            
            // Scroll up = increase size, scroll down = decrease size
            if (vertical > 0) {
                int newSize = config.getExcavatorSize() + 2;
                // Steps of two keep sizes odd: scrolling up at 9 would give 11, so the size stays
                // 9, and scrolling down stops at 3 the same way.
                if (newSize <= 9) {
                    config.setExcavatorSize(newSize);
                }
            } else if (vertical < 0) {
                int newSize = config.getExcavatorSize() - 2;
                if (newSize >= 3) {
                    config.setExcavatorSize(newSize);
                }
            }
            
            // Reset fade timer
            config.setRadialMenuFade(1.0f);
            
            // Cancel the scroll event so hotbar doesn't scroll
            ci.cancel();
        }
    }
}
