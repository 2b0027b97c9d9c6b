// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: inside the KnotClassLoader (the system class loader), reads fabric.mod.json, boots
 * Mixin, calls the main then the client entrypoints (those of the mods named in -Dfabric.addMods
 * first), then runs the game: the class named by -Dfabric.gameMain, or the integrated game's console.
 */
public final class Knot {
    private static JsonObject metadata;
    private static List<JsonObject> addedMods;
    private static boolean started;
    private static Throwable failure;

    private Knot() { }

    public static void main(String[] args) throws Throwable {
        KnotClassLoader loader = loader();
        boot();
        String gameMain = System.getProperty("fabric.gameMain");
        try {
            if (gameMain != null) {
                loader.loadClass(gameMain).getMethod("main", String[].class).invoke(null, (Object) args);
            } else {
                loader.loadClass("net.fabricmc.loader.impl.game.IntegratedGame")
                        .getMethod("runConsole", InputStream.class, PrintStream.class).invoke(null, System.in, System.out);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The system class loader, which must be a KnotClassLoader. */
    public static KnotClassLoader loader() {
        if (ClassLoader.getSystemClassLoader() instanceof KnotClassLoader loader) return loader;
        throw new IllegalStateException("The system class loader is not Knot's: run java with -Xshare:off -Djava.system.class.loader="
                + KnotClassLoader.class.getName());
    }

    /** Boots Mixin and calls the main then the client entrypoints, once per JVM; later calls return (or rethrow the failure). */
    public static synchronized void boot() {
        if (started) {
            if (failure != null) throw new IllegalStateException("Knot failed to start", failure);
            return;
        }
        started = true;
        try {
            KnotClassLoader loader = loader();
            Thread.currentThread().setContextClassLoader(loader);
            MixinServiceKnot.transformer(loader, "Knot.boot");
            // The game has bootstrapped its built-in registries before any mod code runs.
            loader.loadClass("net.minecraft.class_7923").getMethod("method_47476").invoke(null);
            run(loader, "main", "net.fabricmc.api.ModInitializer", "onInitialize");
            run(loader, "client", "net.fabricmc.api.ClientModInitializer", "onInitializeClient");
        } catch (Throwable t) {
            failure = t instanceof InvocationTargetException e ? e.getCause() : t;
            if (failure instanceof RuntimeException e) throw e;
            if (failure instanceof Error e) throw e;
            throw new IllegalStateException(failure);
        }
    }

    private static void run(KnotClassLoader loader, String key, String type, String method) throws ReflectiveOperationException {
        Method m = loader.loadClass(type).getMethod(method);
        List<String> entries = new ArrayList<>();
        for (JsonObject mod : addedMods()) entries.addAll(entrypoints(mod, key));
        entries.addAll(entrypoints(metadata(), key));
        for (String entry : entries) m.invoke(loader.loadClass(entry).getDeclaredConstructor().newInstance());
    }

    /** The fabric.mod.json of each mod named in -Dfabric.addMods: folders holding one, separated by the path separator. */
    public static synchronized List<JsonObject> addedMods() {
        if (addedMods == null) {
            List<JsonObject> mods = new ArrayList<>();
            for (String dir : System.getProperty("fabric.addMods", "").split(File.pathSeparator)) {
                if (dir.isBlank()) continue;
                try (Reader reader = Files.newBufferedReader(Path.of(dir, "fabric.mod.json"))) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                } catch (IOException e) {
                    throw new IllegalStateException("No fabric.mod.json in " + dir, e);
                }
            }
            addedMods = mods;
        }
        return addedMods;
    }

    /** The mod's fabric.mod.json. */
    public static synchronized JsonObject metadata() {
        if (metadata == null) {
            InputStream in = Knot.class.getClassLoader().getResourceAsStream("fabric.mod.json");
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the class path");
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                metadata = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return metadata;
    }

    /** The class names of the entrypoints under key ("main", "client") in the mod's fabric.mod.json. */
    public static List<String> entrypoints(JsonObject mod, String key) {
        JsonObject all = mod.getAsJsonObject("entrypoints");
        return names(all == null ? null : all.get(key), "value");
    }

    /** The mixin configs named in fabric.mod.json. */
    public static List<String> mixinConfigs() {
        return names(metadata().get("mixins"), "config");
    }

    private static List<String> names(JsonElement array, String field) {
        List<String> names = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array.getAsJsonArray()) {
                names.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
            }
        }
        return names;
    }
}
