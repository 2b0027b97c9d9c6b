// Stand-in for Minecraft's ServerGamePacketListenerImpl (1.20.1, intermediary class_3244), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

/** A player's play connection in one process: packets sent to the client are kept in order. */
public class class_3244 {
    private final MinecraftServer server;
    public class_3222 field_14140;
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        field_14140 = player;
        player.field_13987 = this;
    }

    /** handleClientCommand(PERFORM_RESPAWN): a dead player is respawned by the player list; the new one is this connection's player. */
    public void performRespawn() {
        if (field_14140.method_6032() > 0) return;
        field_14140 = server.method_3760().method_14556(field_14140, false);
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
    }
}
