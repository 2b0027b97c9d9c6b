// Stand-in for Minecraft's PlayerList (1.20.1, intermediary class_3324), written from the mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/** The logged-in players and the ops. */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> byUuid = new HashMap<>();
    private final Map<String, Integer> ops = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** placeNewPlayer: saved data loaded, connection made, listed, join message, added to its level (ENTITY_LOAD), then Fabric JOIN. */
    public void placeNewPlayer(class_3222 player) {
        File saved = dataFile(player);
        try {
            if (saved.exists()) player.method_5651(class_2507.method_10633(saved));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + saved, e);
        }
        class_3244 connection = new class_3244(server, player);
        players.add(player);
        byUuid.put(player.method_5667(), player);
        method_43514(class_2561.method_43470(player.method_7334().getName() + " joined the game").method_27692(class_124.field_1054), false);
        player.method_51469().method_18213(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, (id, buf) -> ServerPlayNetworking.send(player, id, buf), server);
    }

    /** remove: Fabric DISCONNECT, the player's data saved to world/playerdata, the player leaves its level, then the list. */
    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        File saved = dataFile(player);
        try {
            Files.createDirectories(saved.toPath().getParent());
            class_2507.method_10634(player.method_5647(new class_2487()), saved);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + saved, e);
        }
        player.method_51469().method_18770(player, class_1297.class_5529.field_27001);
        players.remove(player);
        byUuid.remove(player.method_5667());
    }

    /** respawnPlayer: the old player leaves the list and its level; a new player at the overworld's spawn takes its
     *  connection and id, restoreFrom (Fabric's COPY_FROM), then joins its level and takes the old one's place. */
    public class_3222 method_14556(class_3222 old, boolean alive) {
        players.remove(old);
        old.method_51469().method_18770(old, class_1297.class_5529.field_26999);
        class_3222 player = new class_3222(server, server.method_30002(), old.method_7334());
        player.field_13987 = old.field_13987;
        player.method_14203(old, alive);
        player.method_5838(old.method_5628());
        player.method_51469().method_18213(player);
        players.add(player);
        byUuid.put(player.method_5667(), player);
        return player;
    }

    private File dataFile(class_3222 player) {
        return server.getWorldPath().resolve("playerdata").resolve(player.method_5667() + ".dat").toFile();
    }

    public void removeAll() {
        for (class_3222 p : List.copyOf(players)) method_14611(p);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        return byUuid.get(uuid);
    }

    public int method_14568() {
        return 10;
    }

    /** broadcastSystemMessage: the server's console line, then each player's chat (or action bar). */
    public void method_43514(class_2561 message, boolean overlay) {
        server.method_43496(message);
        for (class_3222 p : List.copyOf(players)) server.broadcastTo(p, message, overlay);
    }

    /** op: the profile gets level 4. */
    public void method_14582(GameProfile profile) {
        ops.put(profile.getName(), 4);
    }

    public int opLevel(GameProfile profile) {
        return ops.getOrDefault(profile.getName(), 0);
    }
}
