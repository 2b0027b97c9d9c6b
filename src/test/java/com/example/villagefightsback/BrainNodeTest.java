package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J15-J18: the brain node founded at a bell, fed, defeated and paying out. */
class BrainNodeTest extends ModStart {
    static final int R = 130000;

    /** Answers the new world's setup as the difficulty screen would, keeping the configured difficulty. */
    static void endWorldSetup() {
        WorldModeData mode = WorldModeData.getExisting(server());
        if (mode == null || !mode.isSetupPending()) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(Config.DIFFICULTY.get());
        ClientPlayNetworking.send(new class_2960(TheVillageFightsBack.MODID, "choose_difficulty"), buf);
        tick(1);
    }

    /** A stone slab four deep under y 64 around (x, z), with the player standing on it. */
    static class_2338 ground(int x, int z, int half) {
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                for (int y = 60; y < 64; y++)
                    overworld().method_8652(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(x + 3.5, 64, z + 0.5, 0, 0);
        return new class_2338(x, 64, z);
    }

    static class_2248 block(class_2338 pos) {
        return overworld().method_8320(pos).method_26204();
    }

    static List<String> consoleSince(int from) {
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    /** The lines the HUD draws this frame. */
    static List<String> hudLines() {
        List<String> lines = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(mc) {
            @Override
            public int method_51433(class_327 font, String s, int x, int y, int color, boolean shadow) {
                lines.add(s);
                return x;
            }
        }, 0F);
        return lines;
    }

    @Test
    void bellNearAPlayerBecomesAnAnnouncedNode() {
        endWorldSetup();
        class_2338 bell = ground(R + 100, R + 100, 6);
        overworld().method_8652(bell, class_2246.field_16332.method_9564(), 3);
        int from = server().console.size();
        tick(40);
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), block(bell));
        BrainNodeData data = BrainNodeData.get(server());
        class_4208 key = class_4208.method_19443(overworld().method_27983(), bell);
        assertTrue(data.blocks().contains(key));
        assertTrue(data.isAnnounced(key));
        assertTrue(consoleSince(from).stream().anyMatch(l -> l.contains("SETTLEMENT PHASE")), consoleSince(from).toString());
        tick(1);
        List<String> hud = hudLines();
        assertTrue(hud.contains("Right click on the brain node to interact with it."), hud.toString());
        assertEquals(!Difficulty.current().forcesHero(), hud.contains("Protect the village at any cost or suffer the consequences."));
    }

    @Test
    void nodeSettlesBesideABlockedBellAndClaimsItsSurroundings() {
        endWorldSetup();
        class_2338 bell = ground(R + 300, R + 100, 8);
        overworld().method_8652(bell, class_2246.field_16332.method_9564(), 3);
        overworld().method_8652(bell.method_10084(), class_2246.field_10340.method_9564(), 3); // no headroom
        class_2338 far = ground(R + 300, R + 300, 1); // 200 away: no player within 64 after the move below
        overworld().method_8652(far, class_2246.field_16332.method_9564(), 3);
        class_2338 near = bell.method_10069(0, 0, -40); // within the node's claim of 100
        player().method_5808(bell.method_10263() + 0.5, 64, bell.method_10260() - 3.5, 0, 0);
        tick(40);
        // The bell's own spot has no headroom: the node takes the nearest roomy spot, the bell is spent.
        assertTrue(overworld().method_8320(bell).method_26215());
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), block(bell.method_10069(-1, 0, 0)));
        assertEquals(class_2246.field_16332, block(far));

        // A bell placed within 100 of the node gets no node, and breaking it spends it without a drop.
        overworld().method_8652(near, class_2246.field_16332.method_9564(), 3);
        tick(40);
        assertEquals(class_2246.field_16332, block(near));
        player().method_6122(net.minecraft.class_1268.field_5808, net.minecraft.class_1799.field_8037);
        breakBlock(near);
        assertTrue(overworld().method_8320(near).method_26215());
        assertTrue(overworld().method_8390(net.minecraft.class_1542.class, new net.minecraft.class_238(near).method_1014(2), e -> true).isEmpty());
    }
}
