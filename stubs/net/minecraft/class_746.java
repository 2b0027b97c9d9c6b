// Stand-in for Minecraft's LocalPlayer (1.20.1, intermediary class_746): the client's copy of its server player.
package net.minecraft;

import java.util.List;
import net.fabricmc.loader.impl.game.IntegratedGame;
import net.minecraft.server.MinecraftServer;

public class class_746 extends class_1657 {
    public class_746(class_638 level, class_3222 player) {
        super(level, player.method_24515(), player.method_36454(), player.method_7334());
        method_5838(player.method_5628());
        level.entities.put(method_5667(), this);
    }

    /** respawn: the client's PERFORM_RESPAWN command, as the death screen's Respawn button sends it, reaches the server. */
    public void method_7331() {
        MinecraftServer s = IntegratedGame.server();
        class_3222 p = s == null ? null : s.method_3760().method_14602(method_5667());
        if (p != null) s.execute(p.field_13987::performRespawn);
    }

    /** What the server's packets would bring each tick: position, rotation, health and the inventory. */
    void copyFrom(class_3222 p) {
        method_5808(p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455());
        method_6033(p.method_6032());
        class_1661 from = p.method_31548(), to = method_31548();
        to.field_7545 = from.field_7545;
        for (int l = 0; l < 3; l++) {
            List<class_1799> a = List.of(from.field_7547, from.field_7548, from.field_7544).get(l), b = List.of(to.field_7547, to.field_7548, to.field_7544).get(l);
            for (int i = 0; i < a.size(); i++) b.set(i, a.get(i).method_7972());
        }
    }
}
