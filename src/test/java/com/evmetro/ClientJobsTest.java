/*
 * Exercises the mod's client-side features by starting a new host game on a short list of typed
 * commands and checking the text it prints. Each test also checks the JSON settings file that the
 * mod keeps under the game folder. The run helper returns everything one launch printed. The
 * config helper reads that file after the run. Both use the same temporary folder, so within one
 * test a later run sees the file an earlier run left.
 */
package com.evmetro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {
    /**
     * JUnit gives each test method its own empty folder, so every test starts with no settings
     * file, and no test sees another test's world or settings.
     */
    @TempDir
    Path dir;

    /**
     * Each call is a whole new game, because the launcher builds a new class loader per launch,
     * but the folder and so the settings file carry over between calls in the same test.
     */
    private String run(String... commands) throws Exception {
        return Host.run(dir, commands);
    }

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/evmetro.json"));
    }

    @Test
    void bothKeysAreRegisteredWithTheirNames() throws Exception {
        String out = run();
        // With no commands only the start-up lines are printed; the two bindings must appear in
        // this order, each named from the language file and shown with its key letter.
        assertTrue(out.contains("key binding: Open Excavator Menu on O\nkey binding: Toggle Excavator on R"), out);
    }

    @Test
    void theToggleKeyTurnsTheExcavatorAndItsLabelOffAndOn() throws Exception {
        // A 3-wide, 3-high, 1-deep wall of 9 stone is aimed at in its middle, so with the mode on
        // a break takes the whole square and with it off only the one block.
        String out = run("fill -1 60 0 1 62 0 stone", "hold iron_pickaxe", "aim 0 61 0 south", "key r", "hud",
                "break 0 61 0", "key r", "hud", "fill -1 60 0 1 62 0 stone", "break 0 61 0");
        // The first press turns the mode off, so its default is on; the line with a red formatting
        // code is a player message, and the hud then draws nothing.
        assertTrue(out.contains("3x3 Mode §cDEACTIVATED\n0 fills, 0 texts\n"), out);
        assertTrue(out.contains("broke stone: 1 blocks broken"), out);
        // After the second press the mode is back on, the message uses the green code, and the hud
        // draws the size label at a fixed spot.
        assertTrue(out.contains("3x3 Mode §aACTIVATED\ntext: \"Excavator: 3x3\" at 546,330"), out);
        assertTrue(out.contains("broke stone: 9 blocks broken"), out);
        assertTrue(config().contains("\"overallExcavatorEnabled\": true"));
    }

    @Test
    void theSettingsScreenShowsSavesAndAppliesTheConfig() throws Exception {
        // Opens the screen, switches tree chopping off, sets the red slider to half, then fells at
        // a three-log trunk topped by leaves; the set puts back the log that the leaf fill
        // overwrote.
        String out = run("key o", "screen", "click Tree Chopping", "slide R 0.5", "screen", "close",
                "fill 0 64 0 0 66 0 oak_log", "fill -1 66 -1 1 67 1 oak_leaves", "set 0 66 0 oak_log", "hold iron_axe",
                "look -90 north", "break 0 65 0");
        assertTrue(out.contains("pressed O; screen open: ExcavatorScreen"), out);
        // On first open every toggle shows ON in green and every colour slider sits at 255, which
        // are the defaults of a new settings file.
        assertTrue(out.contains("button: Excavator: ON (#55FF55)\nbutton: Tree Chopping: ON (#55FF55)\n"
                + "button: Ore Vein Mining: ON (#55FF55)\nbutton: Overall Excavator: ON (#55FF55)\n"
                + "slider: R: 255\nslider: G: 255\nslider: B: 255\n"), out);
        assertTrue(out.contains("clicked: Tree Chopping: OFF (#FF5555)"), out);
        // Half of 255 is 127.5, and the slider shows 127, not 128, so the value is cut down rather
        // than rounded.
        assertTrue(out.contains("slid: R: 127"), out);
        // 127 is 7F in hex, so the colour preview reads #7FFFFF with green and blue still at 255.
        assertTrue(out.contains("text: \"#7FFFFF\""), out);
        // Tree chopping is off, so the axe takes only the log that was hit.
        assertTrue(out.contains("broke oak_log: 1 blocks broken"), out);
        assertTrue(config().contains("\"treeEnabled\": false") && config().contains("\"outlineColorR\": 127"), config());

        // A file holding one field is put in place; opening and closing the screen writes it back
        // in full, and the comma after the 5 shows that more fields follow the kept value.
        Files.writeString(dir.resolve("config/evmetro.json"), "{\"excavatorSize\":5}");
        run("key o", "close");
        assertTrue(config().contains("\"excavatorSize\": 5,\n"), config());
    }

    @Test
    void scrollingStepsTheSizeInsteadOfTheHotbar() throws Exception {
        // Size starts at 3 and steps by 2 per notch: four notches up give 5, 7, 9, 9 and four down
        // give 7, 5, 3, 3; one more up leaves 5 for the break on the 7×7 wall.
        String out = run("scroll 1", "scroll 1", "scroll 1", "scroll 1", "scroll -1", "scroll -1", "scroll -1", "scroll -1",
                "scroll 1", "fill -3 60 0 3 66 0 stone", "hold iron_pickaxe", "aim 0 63 0 south", "break 0 63 0",
                "key r", "scroll 1");
        // While the mode is on, the hotbar slot stays 0 for every notch, so the scroll goes to the
        // size and not to the hotbar.
        assertTrue(out.contains("excavator size 5, hotbar slot 0\nexcavator size 7, hotbar slot 0\n"
                + "excavator size 9, hotbar slot 0\nexcavator size 9, hotbar slot 0\nexcavator size 7, hotbar slot 0\n"
                + "excavator size 5, hotbar slot 0\nexcavator size 3, hotbar slot 0\nexcavator size 3, hotbar slot 0\n"), out);
        // 25 is 5×5, so the break uses the size set by scrolling.
        assertTrue(out.contains("broke stone: 25 blocks broken"), out);
        // After the toggle key turns the mode off, one notch up moves the hotbar from slot 0 round
        // to slot 8 and leaves the size at 5.
        assertTrue(out.endsWith("excavator size 5, hotbar slot 8\n"), out);
    }

    @Test
    void theRadialMenuShowsTheSizesThenFadesAway() throws Exception {
        // Three notches up take the size from 3 to 9; the hud is drawn at once and again after 50
        // ticks.
        String out = run("scroll 1", "scroll 1", "scroll 1", "hud", "tick 50", "hud");
        assertTrue(out.contains("text: \"Excavator Size\""), out);
        // The four labels sit 70 pixels from a centre at 311,176: 3×3 above, 5×5 right, 7×7 below,
        // 9×9 left. Only the chosen 9×9 is white, the rest grey, and the lag warning is shown with
        // 9 chosen.
        assertTrue(out.contains("text: \"3×3\" at 311,106 colour FFBBBBBB\ntext: \"5×5\" at 381,176 colour FFBBBBBB\n"
                + "text: \"7×7\" at 311,246 colour FFBBBBBB\ntext: \"9×9\" at 241,176 colour FFFFFFFF\n"
                + "text: \"⚠ Large area - may cause lag!\""), out);
        // Fifty ticks later the menu is gone and nothing is drawn.
        assertTrue(out.endsWith("0 fills, 0 texts\n"), out);
    }

    @Test
    void outlinesShowWhatABreakWouldTakeAndFadeOut() throws Exception {
        // The first outline is on a stone wall with the pickaxe, the second on a four-log trunk
        // with the axe; after aiming at nothing, 30 frames at 100 ms apart give the outline time
        // to fade.
        String out = run("fill -3 60 0 3 66 0 stone", "hold iron_pickaxe", "aim 0 63 0 south", "render 6",
                "fill 10 64 0 10 67 0 oak_log", "hold iron_axe", "aim 10 65 0 west", "render 6", "aim none", "render 30");
        // Each aim prints a line starting "aiming at", and aiming at nothing prints "aiming at
        // nothing", so parts 1, 2 and 3 hold the frames after the first aim, the second aim and
        // the clearing aim.
        String[] phases = out.split("aiming at ");
        // The first frame after aiming draws nothing; the outline shows up only in a later frame.
        assertTrue(phases[1].contains("frame 1: nothing drawn\n"), out);
        // The two dots let any alpha byte through, so only the white colour and the quad count are
        // fixed.
        assertTrue(phases[1].matches("(?s).*frame 6:[^\n]* 28 quads in ..FFFFFF.*"), out);
        assertTrue(phases[2].matches("(?s).*frame 6:[^\n]* 24 quads in ..FFFFFF.*"), out);
        // The trunk outline has 24 quads and never the 20 that the test rules out.
        assertFalse(phases[2].contains(" 20 quads"), out);
        // With no target the outline is still drawn in frame 1 and is gone by frame 30, about 2.9
        // seconds later.
        assertTrue(phases[3].matches("(?s).*frame 1: [^\n]*quads.*frame 30: nothing drawn\n"), out);
    }
}
