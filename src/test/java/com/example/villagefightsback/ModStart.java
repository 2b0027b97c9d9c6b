package com.example.villagefightsback;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.impl.game.IntegratedGame;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;

/** Base of the tests: the mod started as the loader starts it, once per test JVM, in a running world. */
public abstract class ModStart {
    private static boolean used;

    /** Each test class plays in a world of its own: after the first, the player creates a new world. */
    @BeforeAll
    static void start() throws java.io.IOException {
        Knot.boot();
        if (used && IntegratedGame.server() != null) {
            IntegratedGame.stop();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Path.of("world"))) {
                for (java.nio.file.Path f : files.sorted(java.util.Comparator.reverseOrder()).toList()) java.nio.file.Files.delete(f);
            }
        }
        used = true;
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

    /** The entity made and added to the overworld at the position. */
    protected static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(overworld());
        e.method_5808(x, y, z, 0, 0);
        overworld().method_8649(e);
        return e;
    }

    /** How many console lines printed since line from contain the text. */
    protected static long said(String text, int from) {
        return server().console.subList(from, server().console.size()).stream().filter(l -> l.contains(text)).count();
    }

    protected static void tick(int n) {
        IntegratedGame.tick(n);
    }

    /** The player right-clicks the block's top face holding the stack, as the game's interaction runs. */
    protected static class_1269 useOn(class_2338 pos, class_1799 stack) {
        player().method_6122(class_1268.field_5808, stack);
        class_3965 hit = new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
        return player().field_13974.method_14262(player(), player().method_37908(), stack, class_1268.field_5808, hit);
    }

    /** The player uses the stack in the air. */
    protected static class_1269 use(class_1799 stack) {
        player().method_6122(class_1268.field_5808, stack);
        return player().field_13974.method_14256(player(), player().method_37908(), stack, class_1268.field_5808);
    }

    /** The player breaks the block with what is in the main hand. */
    protected static boolean breakBlock(class_2338 pos) {
        return player().field_13974.method_14266(pos);
    }

    /** Answers the new world's setup as the difficulty screen would, keeping the configured difficulty. */
    protected static void endWorldSetup() {
        WorldModeData mode = WorldModeData.getExisting(server());
        if (mode == null || !mode.isSetupPending()) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(Config.DIFFICULTY.get());
        ClientPlayNetworking.send(new class_2960(TheVillageFightsBack.MODID, "choose_difficulty"), buf);
        tick(1);
    }
}
