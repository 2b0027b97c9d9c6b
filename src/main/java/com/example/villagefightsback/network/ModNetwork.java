/*
 * Keeps one table of packet definitions, each with an id, type, encoder, decoder, handler and a
 * direction flag. register() fills the table and hooks up the server-bound receivers, and
 * registerClientReceivers() hooks up the client-bound ones, so it must run after register(). The
 * send methods look up the message's class in that table, encode it into a fresh buffer and hand
 * it to Fabric's ServerPlayNetworking or ClientPlayNetworking. The recipients are chosen by which
 * send method is called.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.ObliterationFurnaceScreenPacket;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.network.NetworkContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric networking. Each packet type is defined once here as an
 * ID + encoder + decoder + handler; who the payload is sent to is decided
 * at the send site.
 */
public final class ModNetwork {

    /**
     * The class is static-only and is never instantiated.
     */
    private ModNetwork() {}

    /**
     * One registered packet type. {@code T} ties the encoder/decoder/handler
     * to the message instance.
     */
    private record Def<T>(class_2960 id,
                          Class<T> type,
                          BiConsumer<T, class_2540> encoder,
                          Function<class_2540, T> decoder,
                          BiConsumer<T, Supplier<NetworkContext>> handler,
                          boolean toClient) {
    }

    /**
     * Send-time lookup is by the message's exact runtime class, so a subclass of a registered type
     * is not found.
     */
    private static final Map<Class<?>, Def<?>> BY_TYPE = new LinkedHashMap<>();
    /**
     * Keeps the registration order, and register() and registerClientReceivers() both iterate this
     * list.
     */
    private static final List<Def<?>> DEFS = new ArrayList<>();

    private static <T> void define(String name,
                                   Class<T> type,
                                   BiConsumer<T, class_2540> encoder,
                                   Function<class_2540, T> decoder,
                                   BiConsumer<T, Supplier<NetworkContext>> handler,
                                   boolean toClient) {
        // The id joins the fixed namespace string with the given name, for example
        // "thevillagefightsback" and "limbo_beam".
        Def<T> def = new Def<>(
                new class_2960("thevillagefightsback", name),
                type, encoder, decoder, handler, toClient);
        // If the same class were defined twice, DEFS would keep both entries while BY_TYPE would
        // keep only the later one.
        DEFS.add(def);
        BY_TYPE.put(type, def);
    }

    /** Defines all packets and registers the server receivers. Only the first call has an effect. */
    public static void register() {
        // A non-empty DEFS means register() already ran, so a repeat call cannot add duplicates or
        // register receivers twice.
        if (!DEFS.isEmpty()) return;

        // Each define passes true for client-bound and false for server-bound. Of these fourteen
        // definitions, only limbo_beam, choose_difficulty and choose_mode are server-bound.
        define("open_brain_node_screen",
                OpenBrainNodeScreenPacket.class, OpenBrainNodeScreenPacket::encode,
                OpenBrainNodeScreenPacket::decode, OpenBrainNodeScreenPacket::handle, true);
        define("emerald_tint",
                EmeraldTintPacket.class, EmeraldTintPacket::encode,
                EmeraldTintPacket::decode, EmeraldTintPacket::handle, true);
        define("screen_shake",
                ScreenShakePacket.class, ScreenShakePacket::encode,
                ScreenShakePacket::decode, ScreenShakePacket::handle, true);
        define("limbo_beam",
                LimboBeamPacket.class, LimboBeamPacket::encode,
                LimboBeamPacket::decode, LimboBeamPacket::handle, false);
        define("limbo_cooldown",
                LimboCooldownPacket.class, LimboCooldownPacket::encode,
                LimboCooldownPacket::decode, LimboCooldownPacket::handle, true);
        define("village_discovery",
                VillageDiscoveryPacket.class, VillageDiscoveryPacket::encode,
                VillageDiscoveryPacket::decode, VillageDiscoveryPacket::handle, true);
        define("spawn_hint",
                SpawnHintPacket.class, SpawnHintPacket::encode,
                SpawnHintPacket::decode, SpawnHintPacket::handle, true);
        define("obliteration_furnace_screen",
                ObliterationFurnaceScreenPacket.class, ObliterationFurnaceScreenPacket::encode,
                ObliterationFurnaceScreenPacket::decode, ObliterationFurnaceScreenPacket::handle, true);
        define("scythe_save",
                ScytheSavePacket.class, ScytheSavePacket::encode,
                ScytheSavePacket::decode, ScytheSavePacket::handle, true);
        define("open_mode_select",
                OpenModeSelectPacket.class, OpenModeSelectPacket::encode,
                OpenModeSelectPacket::decode, OpenModeSelectPacket::handle, true);
        define("choose_difficulty",
                ChooseDifficultyPacket.class, ChooseDifficultyPacket::encode,
                ChooseDifficultyPacket::decode, ChooseDifficultyPacket::handle, false);
        define("choose_mode",
                ChooseModePacket.class, ChooseModePacket::encode,
                ChooseModePacket::decode, ChooseModePacket::handle, false);
        define("open_reputation_book",
                OpenReputationBookPacket.class, OpenReputationBookPacket::encode,
                OpenReputationBookPacket::decode, OpenReputationBookPacket::handle, true);
        define("reversed_gravity",
                ReversedGravityPacket.class, ReversedGravityPacket::encode,
                ReversedGravityPacket::decode, ReversedGravityPacket::handle, true);

        // Server-bound payloads are handled on the server; client-bound ones are
        // registered client-side in registerClientReceivers().
        for (Def<?> def : DEFS) {
            // Only server-bound definitions get a receiver here, and client-bound ones wait for
            // registerClientReceivers().
            if (!def.toClient()) registerServerReceiver(def);
        }
    }

    private static <T> void registerServerReceiver(Def<T> def) {
        ServerPlayNetworking.registerGlobalReceiver(def.id(),
                (server, player, handler, buf, sender) -> {
                    // The payload is decoded straight away in the receiver callback, and the
                    // handler then decides how to queue its work.
                    T msg = def.decoder().apply(buf);
                    // One context holds the server and the sending player, and the supplier handed
                    // to the handler always returns that same object.
                    NetworkContext ctx = new NetworkContext(server, player);
                    def.handler().accept(msg, () -> ctx);
                });
    }

    /** Client init: wire incoming (server→client) payloads. Must run client side only. */
    public static void registerClientReceivers() {
        // This reads DEFS, so calling it before register() finds an empty list and registers
        // nothing.
        for (Def<?> def : DEFS) {
            if (def.toClient()) registerClientReceiver(def);
        }
    }

    private static <T> void registerClientReceiver(Def<T> def) {
        ClientPlayNetworking.registerGlobalReceiver(def.id(),
                (client, handler, buf, sender) -> {
                    T msg = def.decoder().apply(buf);
                    // On the client the second argument is null where the server side passes the
                    // sending player.
                    NetworkContext ctx = new NetworkContext(client, null);
                    def.handler().accept(msg, () -> ctx);
                });
    }

    // ---------------------------------------------------------------- sending

    public static void sendTo(class_3222 player, Object msg) {
        // An unregistered message type throws from idOf before anything is sent.
        ServerPlayNetworking.send(player, idOf(msg), write(msg));
    }

    public static void sendToTracking(class_1297 entity, Object msg) {
        class_2960 id = idOf(msg);
        // A fresh buffer is encoded for each recipient, because write runs once per send.
        for (class_3222 player : PlayerLookup.tracking(entity)) {
            ServerPlayNetworking.send(player, id, write(msg));
        }
        // The entity itself is sent to in a separate step when it is a player.
        if (entity instanceof class_3222 self) {
            ServerPlayNetworking.send(self, id, write(msg));
        }
    }

    public static void sendToDimension(class_5321<class_1937> dim, Object msg) {
        // Without a current server, or without a loaded level for the key, the message is silently
        // not sent.
        MinecraftServer server = ServerRef.getCurrentServer();
        if (server == null) return;
        class_3218 level = server.method_3847(dim);
        if (level == null) return;
        class_2960 id = idOf(msg);
        for (class_3222 player : PlayerLookup.world(level)) {
            ServerPlayNetworking.send(player, id, write(msg));
        }
    }

    public static void sendToServer(Object msg) {
        // This uses the client networking API, so it is meant to be called from the client.
        ClientPlayNetworking.send(idOf(msg), write(msg));
    }

    private static class_2960 idOf(Object msg) {
        return def(msg).id();
    }

    @SuppressWarnings("unchecked")
    private static <T> class_2540 write(Object msg) {
        // The unchecked cast holds because define stores each Def under the class of its own T.
        Def<T> def = (Def<T>) def(msg);
        class_2540 buf = PacketByteBufs.create();
        def.encoder().accept((T) msg, buf);
        return buf;
    }

    private static Def<?> def(Object msg) {
        Def<?> def = BY_TYPE.get(msg.getClass());
        if (def == null) {
            // The message names the unregistered class and points to where it must be added.
            throw new IllegalArgumentException("Unregistered packet type "
                    + msg.getClass().getName() + "; add it to ModNetwork.register()");
        }
        return def;
    }
}
