/*
 * Exercises the mod's server-side breaking through whole host games started on typed commands,
 * then checks the printed counts and tool wear. It covers the settings file (first-start defaults,
 * edits and a broken file), tree felling with replanting, ore veins mined over ticks, the square
 * dig on walls and floors, and the choice of one rule per block. It also covers how a worn tool
 * limits every feature, and size clamping called directly on the config. Host.run starts a new
 * game per call, but each test's temporary folder, and so its settings file, lasts across calls
 * within that test.
 */
package com.evmetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmetro.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir
    Path dir;

    /**
     * A shared tree: 49 dirt under a 5×5×4 block of 100 leaves, with a 5-log trunk that overwrites
     * 3 of them, leaving 97. One extra leaf stands apart at x 5, which makes 98 leaves in all.
     */
    private static final String[] TREE = {
            "fill -3 63 -3 3 63 3 dirt",
            "fill -2 66 -2 2 69 2 oak_leaves",
            "fill 0 64 0 0 68 0 oak_log",
            "set 5 66 0 oak_leaves",
            "hold iron_axe"};

    private String run(String... commands) throws Exception {
        return Host.run(dir, commands);
    }

    /**
     * Returns a new array of the first array's commands followed by the extra ones; neither input
     * is changed, so TREE can be reused.
     */
    private static String[] with(String[] first, String... more) {
        String[] all = java.util.Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    @Test
    void firstStartWritesDefaultsAndEditedValuesHoldAtNextStart() throws Exception {
        // A launch with no commands only starts the game, which writes the default settings file.
        run();
        Path file = dir.resolve("config/evmetro.json");
        String defaults = Files.readString(file);
        assertTrue(defaults.contains("\"treeEnabled\": true") && defaults.contains("\"excavatorSize\": 3"), defaults);

        // Edits the saved file to switch tree chopping off and set size 5, then starts a new game
        // to check that the edited values are read.
        Files.writeString(file, defaults.replace("\"treeEnabled\": true", "\"treeEnabled\": false").replace("\"excavatorSize\": 3", "\"excavatorSize\": 5"));
        String out = run(with(TREE, "aim none", "look -90 north", "break 0 65 0", "count oak_leaves",
                "fill -3 50 0 3 56 0 stone", "hold iron_pickaxe", "aim 0 53 0 south", "break 0 53 0"));
        // With felling off, only the log hit breaks and all 98 leaves stay.
        assertTrue(out.contains("broke oak_log: 1 blocks broken"), out);
        assertTrue(out.contains("oak_leaves: 98"), out);
        // 25 is 5×5, so the edited size was read at start.
        assertTrue(out.contains("broke stone: 25 blocks broken"), out);

        // The file is cut off before its closing brace; the next break takes 9, not 25, so a file
        // that can't be read gives the default size of 3 again.
        Files.writeString(file, "{ \"treeEnabled\": false, \"excavatorSize\": 5 ");
        out = run("fill -3 50 0 3 56 0 stone", "hold iron_pickaxe", "aim 0 53 0 south", "break 0 53 0");
        assertTrue(out.contains("broke stone: 9 blocks broken"), out);
    }

    @Test
    void breakingATrunkLogFellsTheTreeAndReplants() throws Exception {
        String out = run(with(TREE, "break 0 65 0", "count",
                "fill 10 64 0 10 67 0 oak_log", "set 11 67 0 oak_leaves", "set 9 67 0 oak_leaves", "set 10 68 0 oak_leaves",
                "break 10 65 0", "count oak_log"));
        // 102 is the 5 logs plus the 97 joined leaves. The host adds one point of wear after each
        // break command, so the felling added the other 5 points.
        assertTrue(out.contains("broke oak_log: 102 blocks broken, holding iron_axe damage 6/250"), out);
        // Only the lone leaf at x 5 and the dirt remain, and a sapling stands where the trunk was.
        assertTrue(out.contains("blocks: {dirt=49, oak_leaves=1, oak_sapling=1}"), out);
        // The second trunk at x 10 has only three leaves around its top, too few to fell it, as
        // the next test also shows, so its other 3 logs stay.
        assertTrue(out.contains("broke oak_log: 1 blocks broken"), out);
        assertTrue(out.contains("oak_log: 3"), out);
    }

    @Test
    void leavesCountOnlyAroundTheUpperHalfOfTheLogs() throws Exception {
        // A ring of 8 leaves around the bottom log and 3 around the top leaves the trunk standing.
        // Adding a fourth leaf near the top fells it, so only leaves by the upper half count, and
        // four are enough.
        String out = run("fill -1 64 -1 1 64 1 oak_leaves", "fill 0 64 0 0 67 0 oak_log", "set 1 67 0 oak_leaves",
                "set -1 67 0 oak_leaves", "set 0 68 0 oak_leaves", "hold iron_axe", "break 0 65 0", "count oak_log",
                "set 0 65 0 oak_log", "set 0 67 1 oak_leaves", "break 0 65 0", "count oak_log");
        assertTrue(out.contains("oak_log: 3"), out);
        assertTrue(out.contains("oak_log: 0"), out);
    }

    @Test
    void breakingAnOreMinesItsVeinOverTicks() throws Exception {
        // Iron ore lies at x 0 to 2 and 4 to 5, with stone at x 3 and coal above that gap. All 5
        // iron ores go (1 at the break, then 1, 1 and 2 over the tick steps), while the coal
        // stays.
        String out = run("fill -3 60 -3 6 63 3 stone", "fill 0 61 0 2 61 0 iron_ore", "fill 4 61 0 5 61 0 iron_ore",
                "set 3 62 0 coal_ore", "hold iron_pickaxe", "break 0 61 0", "tick 2", "tick 4", "tick 4",
                "count iron_ore", "count coal_ore");
        assertTrue(out.contains("broke iron_ore: 1 blocks broken"), out);
        assertTrue(out.contains("ticked 2: 1 blocks broken"), out);
        assertTrue(out.contains("ticked 4: 1 blocks broken"), out);
        // Tool wear 5 is 1 from the host after the break command plus 4 for the ores the vein
        // mined over ticks.
        assertTrue(out.contains("ticked 4: 2 blocks broken, holding iron_pickaxe damage 5/250"), out);
        assertTrue(out.contains("iron_ore: 0"), out);
        assertTrue(out.contains("coal_ore: 1"), out);
    }

    @Test
    void veinGapsOfTwoEndTheVeinAndAWornToolStopsIt() throws Exception {
        // The ores at x 3 and 4 leave a two-block gap, so the ore at x 5 is not part of the vein.
        // The pickaxe starts at 247 and reaches 248 after the break, and the vein stops at 249
        // with one use left, so two ores remain.
        String out = run("fill 0 61 0 2 61 0 iron_ore", "set 5 61 0 iron_ore", "hold iron_pickaxe 247", "break 0 61 0",
                "tick 20", "count iron_ore");
        assertTrue(out.contains("ticked 20: 1 blocks broken, holding iron_pickaxe damage 249/250"), out);
        assertTrue(out.contains("iron_ore: 2"), out);
    }

    @Test
    void breakingAWallBlockDigsTheSquareAroundIt() throws Exception {
        // The wall break takes the 3×3 around the hit block except the bedrock, so 8 blocks and 40
        // stone left. The floor looked at steeply from above gives a flat 9, and 40 + 49 - 9 = 80.
        String out = run("fill -3 60 0 3 66 0 stone", "set 1 64 0 bedrock", "hold iron_pickaxe", "aim 0 63 0 south",
                "break 0 63 0", "count stone", "fill -3 50 -3 3 50 3 stone", "aim none", "look 80 north", "break 0 50 0",
                "count stone", "hold iron_shovel", "break 3 50 3", "hold empty", "break -3 50 -3");
        assertTrue(out.contains("broke stone: 8 blocks broken"), out);
        assertTrue(out.contains("stone: 40"), out);
        assertTrue(out.contains("broke stone: 9 blocks broken"), out);
        assertTrue(out.contains("stone: 80"), out);
        // A shovel and an empty hand each break only the block hit on the same stone floor.
        assertTrue(out.contains("holding iron_shovel damage 0/250\nbroke stone: 1 blocks broken"), out);
        assertTrue(out.contains("holding empty hand\nbroke stone: 1 blocks broken"), out);
    }

    @Test
    void eachBlockGoesToTheFirstMatchingRuleOnly() throws Exception {
        // Four 3×3 patches, each hit in its middle with a tool that doesn't suit the square dig
        // for it. The last is stone around one iron ore: the ore goes to the vein rule, so the
        // stone square is not dug as well.
        String out = run("fill -1 70 0 1 72 0 oak_leaves", "hold iron_hoe", "aim 0 71 0 south", "break 0 71 0",
                "fill -1 80 0 1 82 0 short_grass", "hold stick", "aim 0 81 0 south", "break 0 81 0",
                "fill -1 90 0 1 92 0 oak_log", "hold iron_pickaxe", "aim 0 91 0 south", "break 0 91 0",
                "fill -1 60 0 1 62 0 stone", "set 0 61 0 iron_ore", "aim 0 61 0 south", "break 0 61 0");
        assertTrue(out.contains("broke oak_leaves: 1 blocks broken"), out);
        assertTrue(out.contains("broke short_grass: 1 blocks broken"), out);
        assertTrue(out.contains("broke oak_log: 1 blocks broken"), out);
        assertTrue(out.contains("broke iron_ore: 1 blocks broken"), out);
    }

    @Test
    void aWornToolBreaksNoMoreThanItsUsesLeft() throws Exception {
        // A pickaxe with one use left breaks only the block hit and is then used up by the host's
        // wear. One with five uses left breaks 5 and is also used up.
        String out = run("fill -1 60 0 1 62 0 stone", "hold iron_pickaxe 249", "aim 0 61 0 south", "break 0 61 0",
                "fill -1 60 0 1 62 0 stone", "hold iron_pickaxe 245", "break 0 61 0");
        assertTrue(out.contains("broke stone: 1 blocks broken, holding empty hand"), out);
        assertTrue(out.contains("broke stone: 5 blocks broken, holding empty hand"), out);

        // An axe with 4 uses left fells only 3 of the 5 logs.
        out = run(with(TREE, "hold iron_axe 246", "break 0 65 0", "count oak_log"));
        assertTrue(out.contains("oak_log: 2"), out);
    }

    @Test
    void sizesAreOddAndClampedToThreeThroughNine() {
        // This ModConfig comes from the test's own class loader, not the loader each launch
        // builds, so it is separate from any game's settings and changes here touch no file a game
        // reads.
        ModConfig config = ModConfig.getInstance();
        // Pairs of asked and resulting size: the even 4 and 10 become 3 and 9, 2 and 11 fall
        // outside and become 3 and 9, and 7 stays.
        int[][] cases = {{4, 3}, {10, 9}, {2, 3}, {11, 9}, {7, 7}};
        for (int[] c : cases) {
            config.setExcavatorSize(c[0]);
            assertEquals(c[1], config.getExcavatorSize(), "size " + c[0]);
        }
    }
}
