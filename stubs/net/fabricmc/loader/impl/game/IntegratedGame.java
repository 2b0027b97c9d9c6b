// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.loader.impl.game;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The integrated game, started after the entrypoints: a server with its levels, one player
 * ("Player", op level 4) logged in at the overworld's spawn, ticks driven by the caller or, on the
 * console, 20 a second on the server thread, each console line run as the player's command. The
 * client ticks after each server tick.
 */
public final class IntegratedGame {
    private static volatile MinecraftServer server;
    private static volatile class_3222 player;
    private static volatile Thread ticker;

    private IntegratedGame() { }

    /** Starts the game once (until stopped): the server, then the player's login. */
    public static synchronized MinecraftServer start() {
        if (server != null) return server;
        Knot.boot();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        MinecraftServer s = new MinecraftServer(Path.of("world"));
        s.host = profile;
        server = s;
        try {
            s.start();
            s.method_3760().method_14582(profile);
            class_3218 overworld = s.method_30002();
            class_3222 p = new class_3222(s, overworld, profile);
            class_2338 spawn = overworld.method_43126();
            p.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
            player = p;
            s.method_3760().placeNewPlayer(p);
        } catch (RuntimeException | Error e) {
            server = null;
            player = null;
            throw e;
        }
        return s;
    }

    public static MinecraftServer server() {
        return server;
    }

    /** The logged-in player: after a respawn, the new player that took the old one's place in the player list. */
    public static class_3222 player() {
        MinecraftServer s = server;
        class_3222 p = player;
        return s == null || p == null ? p : s.method_3760().method_14602(p.method_5667());
    }

    /** Runs n server ticks on the calling thread. */
    public static void tick(int n) {
        if (ticker != null) throw new IllegalStateException("The console's server thread is ticking");
        MinecraftServer s = start();
        s.serverThread = Thread.currentThread();
        for (int i = 0; i < n && s.isRunning(); i++) tickOnce(s);
    }

    /** One server tick, then the client's tick and frame, as the integrated game runs them. */
    private static void tickOnce(MinecraftServer s) {
        s.method_3748(() -> true);
        class_310.method_1551().method_1523(true);
    }

    /** Runs the line as the player's command ("stop" stops the game); returns the console lines it printed. */
    public static List<String> command(String line) {
        MinecraftServer s = start();
        int from = s.console.size();
        String cmd = line.trim().startsWith("/") ? line.trim().substring(1) : line.trim();
        if (cmd.equals("stop")) {
            stop();
        } else if (!cmd.isEmpty()) {
            class_3222 p = player();
            class_2168 source = new class_2168(s, p.method_51469(), p.method_19538(), s.method_3835(p.method_7334()), p);
            s.method_3734().performPrefixedCommand(source, cmd);
        }
        synchronized (s.console) {
            return List.copyOf(s.console.subList(from, s.console.size()));
        }
    }

    /** The console: 20 ticks a second on the server thread, each input line a command of the player, until "stop" or the end of input. */
    public static void runConsole(InputStream in, PrintStream out) {
        MinecraftServer s = start();
        s.out = out;
        Thread t = new Thread(() -> {
            long next = System.nanoTime();
            try {
                while (ticker == Thread.currentThread() && s.isRunning()) {
                    tickOnce(s);
                    next += 50_000_000L;
                    long wait = next - System.nanoTime();
                    if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                out.println("Exception in server tick loop");
                e.printStackTrace(out);
            }
        }, "Server thread");
        t.setContextClassLoader(IntegratedGame.class.getClassLoader());
        s.serverThread = t;
        ticker = t;
        t.start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; t.isAlive() && (line = reader.readLine()) != null; ) {
                String cmd = line.trim();
                if (cmd.equals("stop") || cmd.equals("/stop")) break;
                if (cmd.isEmpty()) continue;
                CountDownLatch done = new CountDownLatch(1);
                s.execute(() -> {
                    try {
                        command(cmd);
                    } finally {
                        done.countDown();
                    }
                });
                while (!done.await(100, TimeUnit.MILLISECONDS) && t.isAlive()) { }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ticker = null;
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            s.serverThread = Thread.currentThread();
            stop();
        }
    }

    /** Stops the game: SERVER_STOPPING, players logged out, saved data written, SERVER_STOPPED. */
    public static synchronized void stop() {
        if (server == null) return;
        server.method_43496(class_2561.method_43470("Stopping the server"));
        server.method_3782();
        server = null;
        player = null;
    }
}
