/*
 * The stand-in host's game part (a plain stand-in for Minecraft, not its code): one world and one
 * player shared by server and client as in a single-player game, driven by typed commands read one
 * a line. It creates the mod's entrypoints as Fabric does and fires the events the mod listens to.
 */
package host.game;

import com.evmetro.config.ModConfig;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class Game {
    private static final Map<String, String> USAGE = Map.ofEntries(
            Map.entry("set", "set X Y Z BLOCK"), Map.entry("fill", "fill X1 Y1 Z1 X2 Y2 Z2 BLOCK"),
            Map.entry("get", "get X Y Z"), Map.entry("count", "count [BLOCK]"),
            Map.entry("hold", "hold ITEM|empty [DAMAGE]"), Map.entry("look", "look PITCH FACING"),
            Map.entry("aim", "aim X Y Z FACE | aim none"), Map.entry("break", "break X Y Z"),
            Map.entry("tick", "tick [N]"), Map.entry("key", "key KEY"), Map.entry("scroll", "scroll AMOUNT"),
            Map.entry("hud", "hud"), Map.entry("render", "render [FRAMES]"), Map.entry("screen", "screen"),
            Map.entry("click", "click LABEL"), Map.entry("slide", "slide LABEL VALUE"), Map.entry("close", "close"));

    static {
        // Loads the stand-in block and item lists, so that their entries can be found by name.
        class_2248.BY_NAME.get(class_2246.field_10124.name);
        class_1792.BY_NAME.get(class_1802.STICK.name);
    }

    private final class_1937 world = new class_1937(false);
    private final class_1657 player = new class_1657();
    private final class_310 client = new class_310();
    private final MinecraftServer server = new MinecraftServer();
    private final PrintStream out;

    private Game(PrintStream out) {
        this.out = out;
        client.field_1724 = player;
        client.field_1687 = world;
        // The client's crosshair target is the very object in player.target; aim makes a new
        // target, so it must store it in both fields, as that case does.
        client.field_1765 = player.target;
    }

    /**
     * Each main entrypoint runs before any client one. Then each key binding is printed with its
     * name from the mod's English language file. Commands are then read until the input ends or a
     * line reads quit.
     */
    public static void run(Path gameDir, List<String> mains, List<String> clients, InputStream in, PrintStream out) throws Exception {
        FabricLoader.gameDir = gameDir;
        Game game = new Game(out);
        for (String name : mains) {
            ((ModInitializer) Class.forName(name, true, Game.class.getClassLoader()).getConstructor().newInstance()).onInitialize();
        }
        for (String name : clients) {
            ((ClientModInitializer) Class.forName(name, true, Game.class.getClassLoader()).getConstructor().newInstance()).onInitializeClient();
        }
        @SuppressWarnings("unchecked")
        Map<String, String> lang = new Gson().fromJson(new InputStreamReader(
                Game.class.getClassLoader().getResourceAsStream("assets/evmetro/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
        for (class_304 binding : KeyBindingHelper.REGISTERED) {
            out.println("key binding: " + lang.getOrDefault(binding.translationKey, binding.translationKey) + " on " + (char) binding.code);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            // Blank lines and lines starting with # are skipped without output.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            // A failed command prints an error and reading goes on. The player's chat messages are
            // printed and cleared after every command, failed ones included.
            try {
                game.command(words);
            } catch (NumberFormatException e) {
                out.println("error: bad number (" + e.getMessage() + "); usage: " + USAGE.get(words[0]));
            } catch (IndexOutOfBoundsException e) {
                out.println("error: missing argument; usage: " + USAGE.get(words[0]));
            } catch (IllegalArgumentException | IllegalStateException e) {
                out.println("error: " + e.getMessage());
            }
            game.player.messages.forEach(out::println);
            game.player.messages.clear();
        }
    }

    private void command(String[] w) throws InterruptedException {
        switch (w[0]) {
            case "set" -> {
                world.method_8501(pos(w, 1), block(w[4]).method_9564());
                out.println("set " + w[1] + " " + w[2] + " " + w[3] + " to " + w[4]);
            }
            case "fill" -> {
                class_2338 a = pos(w, 1), b = pos(w, 4);
                class_2248 block = block(w[7]);
                int n = 0;
                for (int x = Math.min(a.x(), b.x()); x <= Math.max(a.x(), b.x()); x++) {
                    for (int y = Math.min(a.y(), b.y()); y <= Math.max(a.y(), b.y()); y++) {
                        for (int z = Math.min(a.z(), b.z()); z <= Math.max(a.z(), b.z()); z++, n++) {
                            world.method_8501(new class_2338(x, y, z), block.method_9564());
                        }
                    }
                }
                out.println("filled " + n + " blocks with " + w[7]);
            }
            case "get" -> out.println(w[1] + " " + w[2] + " " + w[3] + ": " + world.method_8320(pos(w, 1)));
            case "count" -> {
                Map<String, Integer> counts = new TreeMap<>();
                world.blocks.values().forEach(s -> counts.merge(s.toString(), 1, Integer::sum));
                out.println(w.length > 1 ? w[1] + ": " + counts.getOrDefault(block(w[1]).name, 0) : "blocks: " + counts);
            }
            case "hold" -> {
                class_1792 item = w[1].equals("empty") ? null : class_1792.BY_NAME.get(w[1]);
                if (item == null && !w[1].equals("empty")) {
                    throw new IllegalArgumentException("unknown item " + w[1] + "; items: " + class_1792.BY_NAME.keySet());
                }
                player.held = new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 0);
                out.println("holding " + player.held);
            }
            case "look" -> {
                player.pitch = Float.parseFloat(w[1]);
                player.facing = face(w[2]);
                out.println("looking at pitch " + player.pitch + " facing " + w[2]);
            }
            case "aim" -> {
                boolean none = w[1].equals("none");
                player.target = new class_3965(none ? class_239.class_240.field_1333 : class_239.class_240.field_1332,
                        none ? null : pos(w, 1), none ? null : face(w[4]));
                client.field_1765 = player.target;
                out.println(none ? "aiming at nothing" : "aiming at " + w[1] + " " + w[2] + " " + w[3] + " face " + w[4]);
            }
            case "break" -> {
                class_2338 pos = pos(w, 1);
                class_2680 state = world.method_8320(pos);
                if (state.method_26215()) {
                    throw new IllegalArgumentException("nothing to break at " + w[1] + " " + w[2] + " " + w[3]);
                }
                int before = world.brokenCount;
                // Only BEFORE is fired, with a null block entity. Fabric also fires AFTER on a
                // successful break and CANCELED when the break is refused. Here a refused break
                // just prints and returns.
                if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null)) {
                    out.println("break of " + state + " cancelled");
                    return;
                }
                world.method_8651(pos, true, player);
                // The host's own wear, one point per break command, comes after the world break,
                // so any blocks the mod broke inside the event or break are worn first.
                player.held.method_7970(1, player, class_1304.field_6173);
                out.println("broke " + state + ": " + (world.brokenCount - before) + " blocks broken, holding " + player.held);
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1, before = world.brokenCount;
                for (int i = 0; i < n; i++) {
                    // Every tick step runs the server end-tick handlers and then the client ones
                    // on this one thread, unlike Minecraft, whose single-player server ticks on
                    // its own thread.
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
                out.println("ticked " + n + ": " + (world.brokenCount - before) + " blocks broken, holding " + player.held);
            }
            case "key" -> {
                class_304 binding = KeyBindingHelper.REGISTERED.stream().filter(b -> b.code == Character.toUpperCase(w[1].charAt(0)))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no key binding on " + w[1]));
                binding.press();
                // A key press is followed by exactly one client tick and no server tick, so the
                // mod's client handler sees it at once.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                out.println("pressed " + w[1].toUpperCase() + (client.currentScreen == null ? "" : "; screen open: " + client.currentScreen.getClass().getSimpleName()));
            }
            case "scroll" -> {
                // Only a vertical amount is passed, with window handle 0. The printed size is read
                // from the ModConfig of this game's class loader.
                client.mouse.method_1598(0L, 0, Double.parseDouble(w[1]));
                out.println("excavator size " + ModConfig.getInstance().getExcavatorSize() + ", hotbar slot " + player.selectedSlot);
            }
            case "hud" -> {
                class_332 context = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
                print(context);
            }
            case "render" -> {
                int frames = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int f = 1; f <= frames; f++) {
                    class_4597 consumers = new class_4597();
                    WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(consumers, new class_4587()));
                    StringBuilder line = new StringBuilder("frame " + f + ":");
                    consumers.buffer.verticesByColor.forEach((color, n) -> line.append(String.format(" %d quads in %08X", n / 4, color)));
                    out.println(consumers.buffer.verticesByColor.isEmpty() ? line + " nothing drawn" : line);
                    // Frames are spaced by real 100 ms sleeps, with none after the last, so
                    // anything timed by the clock sees about 0.1 s per frame.
                    Thread.sleep(f < frames ? 100 : 0);
                }
            }
            case "screen" -> {
                class_332 context = new class_332();
                // The screen draws into a recording context with the mouse at 0,0 and no frame
                // time.
                screen().method_25394(context, 0, 0, 0);
                for (class_339 widget : screen().children) {
                    out.println((widget instanceof class_357 ? "slider: " : "button: ") + widget.getMessage());
                }
                print(context);
            }
            case "click" -> {
                class_4185 button = (class_4185) widget(String.join(" ", Arrays.copyOfRange(w, 1, w.length)), class_4185.class);
                button.press();
                out.println("clicked: " + button.getMessage());
            }
            case "slide" -> {
                class_357 slider = (class_357) widget(String.join(" ", Arrays.copyOfRange(w, 1, w.length - 1)), class_357.class);
                slider.setValue(Double.parseDouble(w[w.length - 1]));
                out.println("slid: " + slider.getMessage());
            }
            case "close" -> {
                screen().method_25419();
                out.println("screen closed");
            }
            default -> throw new IllegalArgumentException("unknown command " + w[0] + "; commands: " + new TreeMap<>(USAGE).keySet() + ", quit");
        }
    }

    private void print(class_332 context) {
        context.texts.forEach(t -> out.println("text: " + t));
        out.println(context.fills + " fills, " + context.texts.size() + " texts");
    }

    private class_437 screen() {
        if (client.currentScreen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.currentScreen;
    }

    private class_339 widget(String label, Class<?> type) {
        // A widget's label only has to start with the given text, so "Tree Chopping" finds "Tree
        // Chopping: ON"; the first such widget in the screen's order is used.
        return screen().children.stream().filter(c -> type.isInstance(c) && c.getMessage().string.startsWith(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + type.getSimpleName() + " labelled " + label));
    }

    private static class_2338 pos(String[] w, int i) {
        return new class_2338(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private static class_2248 block(String name) {
        class_2248 block = class_2248.BY_NAME.get(name);
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + name + " (e.g. air, stone, dirt, oak_log, oak_leaves, iron_ore)");
        }
        return block;
    }

    private static class_2350 face(String name) {
        for (class_2350 dir : class_2350.values()) {
            // Names are matched by the constant's position, so this relies on class_2350 declaring
            // its six constants in the order down, up, north, south, west, east.
            if (List.of("down", "up", "north", "south", "west", "east").get(dir.ordinal()).equals(name)) {
                return dir;
            }
        }
        throw new IllegalArgumentException("unknown face " + name + " (down, up, north, south, west, east)");
    }
}
