/*
 * Provides a client-only settings screen with four on/off buttons for the excavator features and
 * three sliders for the red, green and blue channels of the outline colour. Each widget takes its
 * starting state from the ModConfig singleton when the widgets are built. Every click or slider
 * change writes straight back to that singleton and saves it, so the config is the only shared
 * state. The render pass draws the title, a section heading and a live colour preview. Their
 * positions repeat the layout arithmetic of the widget setup, so the two must change together.
 */
package com.evmetro.screen;

import com.evmetro.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ExcavatorScreen extends class_437 {
    /**
     * These fields only keep references to the created widgets; each click handler relabels the
     * button it is given rather than reading them.
     */
    private class_4185 excavatorToggle;
    private class_4185 treeToggle;
    private class_4185 oresToggle;
    private class_4185 overallToggle;
    private ColorSliderWidget redSlider;
    private ColorSliderWidget greenSlider;
    private ColorSliderWidget blueSlider;

    public ExcavatorScreen() {
        super(class_2561.method_43470("Simple Excavator"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ModConfig config = ModConfig.getInstance();

        // With startY 40 and spacing 24, the four buttons sit at y 40, 64, 88 and 112. Each is 200
        // wide and centred by subtracting half its width from the screen centre.
        int centerX = this.field_22789 / 2;
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 24;
        int startY = 40;

        this.excavatorToggle = class_4185.method_46430(
                getToggleText("Excavator", config.isExcavatorEnabled()),
                button -> {
                    // The singleton is fetched again on each click instead of reusing the captured
                    // config, so the toggle flips whatever value is current at click time. The
                    // steps run flip, relabel, save, so the label always shows the new state.
                    ModConfig cfg = ModConfig.getInstance();
                    cfg.setExcavatorEnabled(!cfg.isExcavatorEnabled());
                    button.method_25355(getToggleText("Excavator", cfg.isExcavatorEnabled()));
                    cfg.save();
                }
        ).method_46434(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight).method_46431();
        this.method_37063(this.excavatorToggle);

        this.treeToggle = class_4185.method_46430(
                getToggleText("Tree Chopping", config.isTreeEnabled()),
                button -> {
                    ModConfig cfg = ModConfig.getInstance();
                    cfg.setTreeEnabled(!cfg.isTreeEnabled());
                    button.method_25355(getToggleText("Tree Chopping", cfg.isTreeEnabled()));
                    cfg.save();
                }
        ).method_46434(centerX - buttonWidth / 2, startY + spacing, buttonWidth, buttonHeight).method_46431();
        this.method_37063(this.treeToggle);

        this.oresToggle = class_4185.method_46430(
                getToggleText("Ore Vein Mining", config.isOresEnabled()),
                button -> {
                    ModConfig cfg = ModConfig.getInstance();
                    cfg.setOresEnabled(!cfg.isOresEnabled());
                    button.method_25355(getToggleText("Ore Vein Mining", cfg.isOresEnabled()));
                    cfg.save();
                }
        ).method_46434(centerX - buttonWidth / 2, startY + spacing * 2, buttonWidth, buttonHeight).method_46431();
        this.method_37063(this.oresToggle);

        this.overallToggle = class_4185.method_46430(
                getToggleText("Overall Excavator", config.isOverallExcavatorEnabled()),
                button -> {
                    ModConfig cfg = ModConfig.getInstance();
                    cfg.setOverallExcavatorEnabled(!cfg.isOverallExcavatorEnabled());
                    button.method_25355(getToggleText("Overall Excavator", cfg.isOverallExcavatorEnabled()));
                    cfg.save();
                }
        ).method_46434(centerX - buttonWidth / 2, startY + spacing * 3, buttonWidth, buttonHeight).method_46431();
        this.method_37063(this.overallToggle);

        // Sliders start 30 below the last button row: 40 + 96 + 30 = 166, giving rows at 166, 190
        // and 214.
        int sliderY = startY + spacing * 4 + 30;
        int sliderWidth = 200;

        // Channels stored as 0–255 are scaled to the slider's 0.0–1.0 range, so a stored 255
        // starts the slider at its far end.
        this.redSlider = new ColorSliderWidget(centerX - sliderWidth / 2, sliderY, sliderWidth, buttonHeight,
                "R", config.getOutlineColorR() / 255.0, ColorChannel.RED);
        this.method_37063(this.redSlider);

        this.greenSlider = new ColorSliderWidget(centerX - sliderWidth / 2, sliderY + spacing, sliderWidth, buttonHeight,
                "G", config.getOutlineColorG() / 255.0, ColorChannel.GREEN);
        this.method_37063(this.greenSlider);

        this.blueSlider = new ColorSliderWidget(centerX - sliderWidth / 2, sliderY + spacing * 2, sliderWidth, buttonHeight,
                "B", config.getOutlineColorB() / 255.0, ColorChannel.BLUE);
        this.method_37063(this.blueSlider);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        ModConfig config = ModConfig.getInstance();
        int centerX = this.field_22789 / 2;
        // Draws the title passed to the constructor, centred at y 15 in white.
        context.method_27534(this.field_22793, this.field_22785, centerX, 15, 0xFFFFFF);

        int spacing = 24;
        // This repeats the widget layout by hand: 40 + 96 + 16 = 152 puts the heading 14 pixels
        // above the first slider at 166. Changing spacing or startY in only one method misaligns
        // the heading.
        int sliderSectionY = 40 + spacing * 4 + 16;
        context.method_27534(this.field_22793, class_2561.method_43470("Outline Color"), centerX, sliderSectionY, 0xAAAAAA);

        // The preview sits 4 pixels under the last slider row: 166 + 48 + 24 + 4 = 242.
        int previewY = 40 + spacing * 4 + 30 + spacing * 3 + 4;
        int previewSize = 20;
        int previewX = centerX - previewSize / 2;

        int r = config.getOutlineColorR();
        int g = config.getOutlineColorG();
        int b = config.getOutlineColorB();
        // Packs an opaque ARGB colour; for r 255, g 128, b 0 this gives 0xFFFF8000. The colour is
        // read from config every frame, so the preview follows slider changes at once.
        int previewColor = (0xFF << 24) | (r << 16) | (g << 8) | b;

        // The white rectangle is one pixel larger on every side and is drawn first, so the colour
        // square drawn over it leaves a one-pixel border.
        context.method_25294(previewX - 1, previewY - 1, previewX + previewSize + 1, previewY + previewSize + 1, 0xFFFFFFFF);
        context.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, previewColor);

        // Uses two uppercase hex digits per channel, so the example above shows #FF8000.
        String colorHex = String.format("#%02X%02X%02X", r, g, b);
        context.method_27534(this.field_22793, class_2561.method_43470(colorHex), centerX, previewY + previewSize + 4, 0xCCCCCC);
    }

    @Override
    public void method_25419() {
        // Saves once more on close even though every change has already saved, so the stored file
        // holds the final state.
        ModConfig.getInstance().save();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    private class_2561 getToggleText(String label, boolean enabled) {
        // ON is tinted 0x55FF55 and OFF 0xFF5555 through the text style, so each button shows its
        // state by both word and colour.
        String stateText = enabled ? "ON" : "OFF";
        return class_2561.method_43470(label + ": " + stateText)
                .method_27694(style -> style.method_36139(enabled ? 0x55FF55 : 0xFF5555));
    }

    @Environment(EnvType.CLIENT)
    private enum ColorChannel {
        RED, GREEN, BLUE
    }

    @Environment(EnvType.CLIENT)
    private class ColorSliderWidget extends class_357 {
        private final String label;
        private final ColorChannel channel;

        public ColorSliderWidget(int x, int y, int width, int height, String label, double value, ColorChannel channel) {
            // Builds the first message with the same int truncation as the update hook, so the
            // label keeps the same form once dragging starts.
            super(x, y, width, height, class_2561.method_43470(label + ": " + (int)(value * 255)), value);
            this.label = label;
            this.channel = channel;
        }

        @Override
        protected void method_25346() {
            // The cast truncates, so a slider at 0.5 shows 127, not 128.
            int colorValue = (int)(this.field_22753 * 255);
            this.method_25355(class_2561.method_43470(label + ": " + colorValue));
        }

        @Override
        protected void method_25344() {
            ModConfig config = ModConfig.getInstance();
            // Stores the same truncated value the label shows, then saves the config on every
            // call.
            int colorValue = (int)(this.field_22753 * 255);

            // The three cases cover every ColorChannel value, so no default branch is needed.
            switch (channel) {
                case RED:
                    config.setOutlineColorR(colorValue);
                    break;
                case GREEN:
                    config.setOutlineColorG(colorValue);
                    break;
                case BLUE:
                    config.setOutlineColorB(colorValue);
                    break;
            }

            config.save();
        }
    }
}
