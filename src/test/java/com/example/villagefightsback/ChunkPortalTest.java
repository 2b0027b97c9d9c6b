package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

/** J51: chunk-portal rings rise once a stage-3 brain is near, and carry a player to Limbo. */
class ChunkPortalTest extends ModStart {
    private static final int X = 111000, Z = 111000;

    private static void floor(int x0, int z0, int x1, int z1, int depth) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (int y = 64 - depth; y < 64; y++)
                    overworld().method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 2);
    }

    /** An eligible chunk of this world in the region, more than two chunks from the brain's. */
    private static int[] eligibleChunk(int skip) throws ReflectiveOperationException {
        Method portal = ChunkPortalManager.class.getDeclaredMethod("isChunkPortal", long.class, int.class, int.class);
        portal.setAccessible(true);
        long seed = overworld().method_8412();
        for (int cx = (X >> 4) + 3; cx < 111999 >> 4; cx++)
            for (int cz = (Z >> 4) - 20; cz < (Z >> 4) + 20; cz++)
                if ((boolean) portal.invoke(null, seed, cx, cz) && LimboDrift.type(seed, cx, cz) == LimboDrift.Type.NONE
                        && skip-- == 0)
                    return new int[]{cx, cz};
        throw new AssertionError("no eligible chunk");
    }

    @Test
    void ringsRiseAroundEligibleChunksAndCarryThePlayerToLimbo() throws Exception {
        run("/thevillagefightsback config enable_chunk_portals true");
        // The host answers the difficulty screen, so brain logic is no longer held for setup.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(Difficulty.NEUTRAL.id());
        ClientPlayNetworking.send(new class_2960(TheVillageFightsBack.MODID, "choose_difficulty"), buf);

        floor(X - 6, Z - 6, X + 6, Z + 6, 4);
        player().method_5808(X + 3.5, 64, Z + 0.5, 90, 0);
        useOn(new class_2338(X, 63, Z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        run("/thevillagefightsback brain_stage_set 3");
        tick(41);
        assertTrue(ChunkPortalData.get(server()).isActivated());

        int[] c = eligibleChunk(0);
        int minX = c[0] << 4, minZ = c[1] << 4;
        floor(minX - 2, minZ - 2, minX + 17, minZ + 17, 1);
        // One border column stands three blocks lower, so its ring starts lower too.
        overworld().method_8652(new class_2338(minX, 63, minZ + 7), class_2246.field_10124.method_9564(), 2);
        overworld().method_8652(new class_2338(minX, 60, minZ + 7), class_2246.field_10340.method_9564(), 2);
        class_2338 pane = new class_2338(minX, 65, minZ + 5);
        for (int i = 0; i < 6 && !overworld().method_8320(pane).method_27852(ModBlocks.CHUNK_PORTAL.get()); i++) tick(40);
        for (int y = 65; y <= 72; y++) {
            assertTrue(overworld().method_8320(new class_2338(minX + 15, y, minZ + 9)).method_27852(ModBlocks.CHUNK_PORTAL.get()));
        }
        assertTrue(overworld().method_8320(new class_2338(minX + 8, 65, minZ + 8)).method_26215(), "only the border");

        // Standing in the ring: 40 ticks and the player is in Limbo, on a landing for the chunk.
        player().method_5808(minX + 0.5, 65, minZ + 5.5, 0, 0);
        tick(38);
        assertEquals(class_1937.field_25179, player().method_37908().method_27983());
        tick(3);
        class_3218 limbo = player().method_51469();
        assertEquals(LimboDimension.LIMBO, limbo.method_27983());
        assertEquals(minX + 0.5, player().method_23317());
        assertTrue(limbo.method_8320(new class_2338(minX + 8, 64, minZ + 8)).method_27852(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo.method_8320(new class_2338(minX + 15, 70, minZ + 3)).method_27852(ModBlocks.CHUNK_PORTAL.get()));
        // On portal cooldown while still in the ring: no crossing back.
        tick(45);
        assertEquals(LimboDimension.LIMBO, player().method_51469().method_27983());
        // Back once the cooldown is out: onto the ground, not onto the ring's panes or the leaves over them.
        overworld().method_8652(new class_2338(minX, 80, minZ + 5), class_2246.field_10503.method_9564(), 2);
        player().method_5808(minX + 8.5, 65, minZ + 8.5, 0, 0);
        for (int i = 0; i < 300 && player().method_30230(); i++) tick(1);
        player().method_5808(minX + 0.5, 65, minZ + 5.5, 0, 0);
        tick(41);
        assertEquals(class_1937.field_25179, player().method_51469().method_27983());
        assertEquals(64, player().method_24515().method_10264());
        // Crossing again through the lower column lands on a landing of its own height.
        player().method_5808(minX + 8.5, 64, minZ + 8.5, 0, 0);
        for (int i = 0; i < 300 && player().method_30230(); i++) tick(1);
        player().method_5808(minX + 0.5, 62, minZ + 7.5, 0, 0);
        tick(41);
        assertEquals(LimboDimension.LIMBO, player().method_51469().method_27983());
        assertTrue(player().method_51469().method_8320(new class_2338(minX + 8, 61, minZ + 8)).method_27852(ModBlocks.FAKE_BEDROCK.get()));

        player().method_14251(overworld(), X + 0.5, 64, Z + 3.5, 0, 0);
        run("/thevillagefightsback config enable_chunk_portals false");
        // Switched off: a newly loaded eligible chunk gets no ring.
        int[] d = eligibleChunk(1);
        floor(d[0] << 4, d[1] << 4, (d[0] << 4) + 15, (d[1] << 4) + 15, 1);
        tick(81);
        assertTrue(overworld().method_8320(new class_2338(d[0] << 4, 65, (d[1] << 4) + 5)).method_26215());
    }
}
