package com.evmetro.keybinding;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Both bindings are built and registered in static initialisers when the class first loads.
 */
@Environment(EnvType.CLIENT)
public class ModKeybindings {

    /**
     * Default key O; the translation key must match a language-file entry or the raw key is shown.
     */
    public static final class_304 OPEN_MENU = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.evmetro.open_menu", // The translation key of the keybinding's name
            class_3675.class_307.field_1668, // The type of the keybinding (keyboard)
            GLFW.GLFW_KEY_O, // The keycode of the key
            class_304.class_11900.field_62556
    ));
    
    public static final class_304 TOGGLE_EXCAVATOR = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.evmetro.toggle_excavator", // The translation key of the keybinding's name
            class_3675.class_307.field_1668, // The type of the keybinding (keyboard)
            GLFW.GLFW_KEY_R, // The keycode of the key
            class_304.class_11900.field_62556
    ));

    /**
     * Calling this empty method early makes the bindings register during client init instead of on
     * first use.
     */
    public static void register() {
        // Calling this loads the class, which registers the keybindings above.
    }
}
