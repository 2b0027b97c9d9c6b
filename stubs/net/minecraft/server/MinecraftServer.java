// Stand-in for Minecraft's MinecraftServer (1.20.1, the name intermediary keeps), written from the mod's calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_60;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

/**
 * The integrated server: levels by key, the player list, commands, the scoreboard, the tick count,
 * the world folder and the task queue. Console lines (system messages, messages to players) are
 * printed to {@link #out} and kept in {@link #console}.
 */
public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324(this);
    private final class_269 scoreboard = new class_269();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldPath;
    private final class_2170 commands;
    private final class_2989 advancements = new class_2989();
    private final class_60 lootData = new class_60();
    private final class_5455 registryAccess = new class_5455();
    private long seed;
    private int tickCount;
    private boolean running;
    private class_2561 broadcast;
    public GameProfile host;
    public Thread serverThread = Thread.currentThread();
    public volatile PrintStream out = System.out;
    public final List<String> console = Collections.synchronizedList(new ArrayList<>());

    /** Commands are built first, as the game's resource reload does before the server runs. */
    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath.toAbsolutePath();
        commands = new class_2170(class_2170.class_5364.field_25421, new class_7157() { });
    }

    /** runServer: SERVER_STARTING, level.dat and the levels (saved data read; a new world gets its spawn), SERVER_STARTED. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        File file = worldPath.resolve("level.dat").toFile();
        class_2487 data = null;
        try {
            if (file.exists()) data = class_2507.method_10633(file).method_10562("Data");
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
        seed = data != null ? data.method_10562("WorldGenSettings").method_10537("seed") : net.minecraft.class_5819.method_43047().method_43055();
        levels.put(class_1937.field_25179, null);
        levels.put(class_1937.field_25180, null);
        levels.put(class_1937.field_25181, null);
        for (class_2960 id : dimensionIds()) levels.put(class_5321.method_29179(class_7924.field_41223, id), null);
        levels.replaceAll((key, none) -> new class_3218(this, key));
        if (data == null) {
            method_27901(method_30002(), false, false);
        } else {
            method_30002().method_8554(new class_2338(data.method_10550("SpawnX"), data.method_10550("SpawnY"), data.method_10550("SpawnZ")), 0.0F);
            for (class_3218 level : levels.values()) level.setTimes(data.method_10537("Time"), data.method_10537("DayTime"));
        }
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** setInitialSpawn (a new world only): the overworld's spawn on its surface at 0, 0. */
    private static void method_27901(class_3218 level, boolean debug, boolean bonusChest) {
        // The debug and bonus-chest flags are ignored here; the game uses them for a fixed debug
        // spawn and a bonus chest, and picks the spawn with the world generator.
        level.method_8554(level.method_43126(), 0.0F);
    }

    /** level.dat: the seed, the overworld's spawn and times. */
    private void saveLevelData() {
        // Only these fields are written, where the game's level.dat also holds the game rules,
        // level name, difficulty and more.
        class_3218 overworld = method_30002();
        class_2487 data = new class_2487();
        class_2487 gen = new class_2487();
        gen.method_10544("seed", seed);
        data.method_10566("WorldGenSettings", gen);
        class_2338 spawn = overworld.method_43126();
        data.method_10569("SpawnX", spawn.method_10263());
        data.method_10569("SpawnY", spawn.method_10264());
        data.method_10569("SpawnZ", spawn.method_10260());
        data.method_10544("Time", overworld.method_8510());
        data.method_10544("DayTime", overworld.method_8532());
        class_2487 root = new class_2487();
        root.method_10566("Data", data);
        try {
            Files.createDirectories(worldPath);
            class_2507.method_10634(root, worldPath.resolve("level.dat").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write level.dat", e);
        }
    }

    public long getSeed() {
        return seed;
    }

    /** The ids of the data/NS/dimension/NAME.json files on the class path. */
    private static TreeSet<class_2960> dimensionIds() {
        TreeSet<class_2960> ids = new TreeSet<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        jar.stream().forEach(e -> addDimension(ids, e.getName()));
                    }
                } else if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("data"), 3)) {
                        files.forEach(p -> addDimension(ids, root.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list the dimensions on the class path", e);
        }
        return ids;
    }

    private static void addDimension(TreeSet<class_2960> ids, String name) {
        String[] p = name.split("/");
        // Only class-path files count, and one nested below a dimension folder is skipped; the
        // game reads dimensions from the loaded data packs, giving such files a nested id.
        if (p.length == 4 && p[0].equals("data") && p[2].equals("dimension") && p[3].endsWith(".json")) {
            ids.add(new class_2960(p[1], p[3].substring(0, p[3].length() - 5)));
        }
    }

    /** tickServer: queued tasks, START_SERVER_TICK, the count, each level's tick, END_SERVER_TICK. */
    public void method_3748(BooleanSupplier hasTimeLeft) {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Nothing autosaves here, where the game saves everything at a fixed tick interval.
        ++tickCount;
        for (class_3218 level : List.copyOf(levels.values())) level.method_18765(hasTimeLeft);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** stopServer: SERVER_STOPPING, players logged out, saved data written, SERVER_STOPPED. */
    public void method_3782() {
        if (!running) return;
        running = false;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        playerList.removeAll();
        saveLevelData();
        // Only saved data is written here; the game also saves each level's chunks on stop.
        for (class_3218 level : levels.values()) level.method_17983().method_125();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key);
    }

    public class_3218 method_30002() {
        return levels.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return levels.values();
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public int method_3780() {
        return tickCount;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public class_60 method_3857() {
        return lootData;
    }

    public class_5455 method_30611() {
        return registryAccess;
    }

    /** getProfilePermissions: the op level, 4 for the singleplayer owner. */
    public int method_3835(GameProfile profile) {
        int op = playerList.opLevel(profile);
        return op > 0 ? op : method_19466(profile) ? 4 : 0;
    }

    public boolean method_19466(GameProfile profile) {
        return host != null && host.getName().equals(profile.getName());
    }

    /** The world folder (./world under the working directory). */
    public Path getWorldPath() {
        return worldPath;
    }

    /** The server's own system message: a console line. */
    public void method_43496(class_2561 message) {
        // The game logs this line instead of printing it to a stream.
        print(message.getString());
    }

    /** A message reaching the player's chat (or action bar), shown on the console unless it is the broadcast already shown. */
    public void onPlayerMessage(class_3222 player, class_2561 message) {
        if (message != broadcast) print(message.getString());
    }

    public void broadcastTo(class_3222 player, class_2561 message, boolean overlay) {
        broadcast = message;
        try {
            player.method_7353(message, overlay);
        } finally {
            broadcast = null;
        }
    }

    private void print(String line) {
        console.add(line);
        out.println(line);
    }
}
