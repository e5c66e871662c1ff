/*
 * The stand-in host's loader part (a plain stand-in for the Fabric loader, not its code). It reads
 * fabric.mod.json from the class path, applies the mixin configs it lists with the real Mixin
 * library, and loads the game's and the mod's classes through a class loader of its own that
 * passes each class through Mixin's transformer. Then host.game.Game, loaded the same way, creates
 * the entrypoints and reads commands. Each launch gets a new class loader, so a new game.
 */
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher {
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "net.fabricmc.", "com.evmetro.", "host.game."};
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        launch(Path.of(""), System.in, System.out);
    }

    public static void launch(Path gameDir, InputStream in, PrintStream out) throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        ClassLoader game = new GameClassLoader(startMixin(mod));
        Method run = game.loadClass("host.game.Game").getMethod("run", Path.class, List.class, List.class, InputStream.class, PrintStream.class);
        run.invoke(null, gameDir, strings(entrypoints, "main"), strings(entrypoints, "client"), in, out);
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        if (object != null && object.has(name)) {
            object.getAsJsonArray(name).forEach(e -> values.add(e.getAsString()));
        }
        return values;
    }

    /** Brings Mixin up once per process, with the mod's configs, to its DEFAULT phase. */
    private static synchronized IMixinTransformer startMixin(JsonObject mod) throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (String config : strings(mod, "mixins")) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((host.MixinService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }

    /** Defines the game's classes itself, after Mixin's transformer; libraries come from the parent. */
    private static class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super(Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!isGameClass(name)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = transformer.transformClassBytes(name, name, readBytes(name));
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }

        private static boolean isGameClass(String name) {
            for (String prefix : GAME_PACKAGES) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        private byte[] readBytes(String name) throws ClassNotFoundException {
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
