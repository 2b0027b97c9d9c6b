// Stand-in for Minecraft's PlayerList (1.20.1, intermediary class_3324), written from the mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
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

    /** placeNewPlayer: connection made, listed, join message, added to its level (ENTITY_LOAD), then Fabric JOIN. */
    public void placeNewPlayer(class_3222 player) {
        class_3244 connection = new class_3244(server, player);
        players.add(player);
        byUuid.put(player.method_5667(), player);
        method_43514(class_2561.method_43470(player.method_7334().getName() + " joined the game").method_27692(class_124.field_1054), false);
        player.method_51469().method_18213(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, (id, buf) -> ServerPlayNetworking.send(player, id, buf), server);
    }

    /** remove: Fabric DISCONNECT, then the player leaves the list. */
    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
        byUuid.remove(player.method_5667());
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
