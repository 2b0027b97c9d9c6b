package com.example.villagefightsback;

import java.util.List;

import net.fabricmc.loader.impl.game.IntegratedGame;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;

/** Base of the tests: the mod started as the loader starts it, once per test JVM, in a running world. */
public abstract class ModStart {
    @BeforeAll
    static void start() {
        Knot.boot();
        IntegratedGame.start();
    }

    protected static MinecraftServer server() {
        return IntegratedGame.server();
    }

    protected static class_3222 player() {
        return IntegratedGame.player();
    }

    protected static class_3218 overworld() {
        return server().method_30002();
    }

    /** Runs the line as the player's command; returns what it printed. */
    protected static List<String> run(String command) {
        return IntegratedGame.command(command);
    }

    protected static void tick(int n) {
        IntegratedGame.tick(n);
    }
}
