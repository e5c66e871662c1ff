/*
 * Holds the mod's settings in a lazily created singleton and stores the feature toggles, area size
 * and outline colour as pretty-printed JSON in the loader's config directory. Fields marked
 * transient are runtime UI state that Gson skips, so they are never written and are reset on every
 * load. load copies values from a freshly parsed object into the existing singleton, so references
 * already held elsewhere stay current. Setters change memory only, and nothing reaches disk until
 * save is called.
 */
package com.evmetro.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static ModConfig INSTANCE;
    private static final String CONFIG_FILE_NAME = "evmetro.json";

    // Feature toggles
    private boolean excavatorEnabled = true;
    private boolean treeEnabled = true;
    private boolean oresEnabled = true;
    private boolean overallExcavatorEnabled = true;

    // Excavator size (odd, 3 to 9)
    private int excavatorSize = 3;

    // Outline color as RGB (0-255)
    private int outlineColorR = 255;
    private int outlineColorG = 255;
    private int outlineColorB = 255;

    // Runtime state (not saved)
    private transient boolean overallExcavatorActive = false;
    private transient boolean radialMenuOpen = false;
    private transient float radialMenuFade = 0.0f;

    /**
     * Private so that code shares the getInstance object; Gson still builds its own separate
     * instances reflectively during load.
     */
    private ModConfig() {
    }

    public static ModConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ModConfig();
        }
        return INSTANCE;
    }

    /**
     * Writes every non-transient field and replaces the file's contents. An I/O failure is printed
     * and otherwise ignored, so callers get no signal that it failed.
     */
    public void save() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        try (Writer writer = Files.newBufferedWriter(configFile)) {
            gson.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);

        // On a first run the defaults are written so the file exists for editing, and the
        // in-memory defaults are kept.
        if (!Files.exists(configFile)) {
            save(); // Save default config
            return;
        }

        Gson gson = new Gson();
        try (Reader reader = Files.newBufferedReader(configFile)) {
            // Fields missing from the JSON keep their initializer defaults in the parsed object,
            // because Gson uses the no-argument constructor when one exists.
            ModConfig loaded = gson.fromJson(reader, ModConfig.class);
            // An empty file parses to null, which leaves every current value as it was.
            if (loaded != null) {
                this.excavatorEnabled = loaded.excavatorEnabled;
                this.treeEnabled = loaded.treeEnabled;
                this.oresEnabled = loaded.oresEnabled;
                this.overallExcavatorEnabled = loaded.overallExcavatorEnabled;
                setExcavatorSize(loaded.excavatorSize);
                this.outlineColorR = loaded.outlineColorR;
                this.outlineColorG = loaded.outlineColorG;
                this.outlineColorB = loaded.outlineColorB;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }

        // Reset runtime states
        overallExcavatorActive = false;
        radialMenuOpen = false;
        radialMenuFade = 0.0f;
    }

    public int getOutlineColor() {
        return getOutlineColorWithAlpha(255);
    }
    
    /**
     * Packs ARGB into one int, masking each channel to 8 bits. For example, alpha 128 with R=255,
     * G=0, B=0 gives 0x80FF0000, and a channel of 256 masks to 0.
     */
    public int getOutlineColorWithAlpha(int alpha) {
        return ((alpha & 0xFF) << 24) |
               ((outlineColorR & 0xFF) << 16) |
               ((outlineColorG & 0xFF) << 8) |
               (outlineColorB & 0xFF);
    }

    public boolean isExcavatorEnabled() {
        return excavatorEnabled;
    }

    public void setExcavatorEnabled(boolean excavatorEnabled) {
        this.excavatorEnabled = excavatorEnabled;
    }

    public boolean isTreeEnabled() {
        return treeEnabled;
    }

    public void setTreeEnabled(boolean treeEnabled) {
        this.treeEnabled = treeEnabled;
    }

    public boolean isOresEnabled() {
        return oresEnabled;
    }

    public void setOresEnabled(boolean oresEnabled) {
        this.oresEnabled = oresEnabled;
    }

    public boolean isOverallExcavatorEnabled() {
        return overallExcavatorEnabled;
    }

    public void setOverallExcavatorEnabled(boolean overallExcavatorEnabled) {
        this.overallExcavatorEnabled = overallExcavatorEnabled;
    }

    public int getExcavatorSize() {
        return excavatorSize;
    }

    /**
     * Even inputs step down by one before clamping to 3..9: 4 becomes 3, 10 becomes 9, and 2
     * becomes 1 and then clamps to 3. Odd values outside the range also clamp, so 11 becomes 9 and
     * -3 becomes 3.
     */
    public void setExcavatorSize(int excavatorSize) {
        // Ensure odd number for center alignment
        if (excavatorSize % 2 == 0) {
            excavatorSize -= 1;
        }
        this.excavatorSize = Math.max(3, Math.min(9, excavatorSize));
    }

    public boolean isOverallExcavatorActive() {
        return overallExcavatorActive;
    }

    public void setOverallExcavatorActive(boolean active) {
        this.overallExcavatorActive = active;
    }

    public int getOutlineColorR() {
        return outlineColorR;
    }

    public void setOutlineColorR(int outlineColorR) {
        this.outlineColorR = outlineColorR;
    }

    public int getOutlineColorG() {
        return outlineColorG;
    }

    public void setOutlineColorG(int outlineColorG) {
        this.outlineColorG = outlineColorG;
    }

    public int getOutlineColorB() {
        return outlineColorB;
    }

    public void setOutlineColorB(int outlineColorB) {
        this.outlineColorB = outlineColorB;
    }

    public boolean isRadialMenuOpen() {
        return radialMenuOpen;
    }

    public void setRadialMenuOpen(boolean radialMenuOpen) {
        this.radialMenuOpen = radialMenuOpen;
    }

    public float getRadialMenuFade() {
        return radialMenuFade;
    }

    public void setRadialMenuFade(float radialMenuFade) {
        this.radialMenuFade = radialMenuFade;
    }
}
