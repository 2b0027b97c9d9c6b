package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.MinerRole;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J38: block infection around a brain node, village seeding, miners, and the books kept when infection is broken. */
class InfectionTest extends ModStart {
    private static final int Y = 64, Z = 161600;
    private int standing;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    @BeforeEach
    void keepStanding() {
        standing = ReputationData.get(server()).get(player().method_5667());
    }

    @AfterEach
    void restore() {
        run("/thevillagefightsback config reset_default_configs");
        ReputationData data = ReputationData.get(server());
        data.add(player(), standing - data.get(player().method_5667()), "test over");
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    /** A stone field under y 64 and a stage-2 brain node the player placed in its middle. */
    private static class_2338 node(int x, int half) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(Config.DIFFICULTY.get());
        ClientPlayNetworking.send(new class_2960(TheVillageFightsBack.MODID, "choose_difficulty"), buf);
        for (int dx = -half; dx <= half; dx++) for (int dz = -half; dz <= half; dz++) for (int y = Y - 3; y < Y; y++)
            overworld().method_8652(new class_2338(x + dx, y, Z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(x + 3.5, Y, Z + 0.5, 0, 0);
        useOn(new class_2338(x, Y - 1, Z), new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        run("/thevillagefightsback brain_stage_set 2");
        return new class_2338(x, Y, Z);
    }

    /** An infected cow dies at the spot: an infested path takes the ground under it. */
    private static class_2338 infectedDeath(class_2338 at) {
        class_1309 cow = class_1299.field_6085.method_47821(overworld(), at, class_3730.field_16459);
        assertNotNull(cow);
        cow.method_6092(new class_1293(ModEffects.EMERALD_VIRUS.get(), 1200, 0));
        cow.method_5643(cow.method_48923().method_51847(), 1000);
        return at.method_10074();
    }

    private static class_2338 converted(class_2338 near) {
        for (class_2338 p : class_2338.method_10097(near.method_10069(-8, 0, -8), near.method_10069(8, 0, 8)))
            if (!p.equals(near) && BlockMatcher.isConverted(overworld().method_8320(p))) return p.method_10062();
        return null;
    }

    private static InfectionData inf() {
        return InfectionData.get(overworld());
    }

    private static double boostAt(class_2338 p) {
        return inf().multiplierAt(p, overworld().method_8510());
    }

    @Test
    void aNodeSeedsPathsStaffsMinersAndItsInfectionSpreads() {
        class_2338 node = node(160900, 14);
        for (class_2338 p : class_2338.method_10097(node.method_10069(3, -1, -3), node.method_10069(9, -1, 3)))
            overworld().method_8501(p, class_2246.field_10566.method_9564());
        overworld().method_8501(node.method_10069(6, -1, 0), class_2246.field_10194.method_9564());
        List<class_1646> villagers = List.of(0, 1, 2, 3, 4).stream()
                .map(i -> class_1299.field_6077.method_47821(overworld(), node.method_10069(-3, 0, i - 2), class_3730.field_16459)).toList();
        run("/thevillagefightsback config multiplier_block_infection_speed 50");
        class_2338 path = infectedDeath(node.method_10069(0, 0, 8));
        assertTrue(overworld().method_8320(path).method_26204() instanceof InfestedPathBlock);
        tick(100);
        for (int t = 0; t < 20 && converted(path) == null; t++) tick(5);
        // Two of five villagers (40%) became miners with a pickaxe.
        List<class_1646> miners = villagers.stream().filter(MinerRole::isMiner).toList();
        assertEquals(2, miners.size());
        assertTrue(miners.get(0).method_6047().method_31574(class_1802.field_8403));
        assertEquals("miner", miners.get(0).method_5797().getString());
        // The seeded path grew on.
        assertTrue(overworld().method_8320(node.method_10069(5, -1, 0)).method_27852(class_2246.field_10194)
                || overworld().method_8320(node.method_10069(7, -1, 0)).method_27852(class_2246.field_10194)
                || overworld().method_8320(node.method_10069(6, -1, 1)).method_27852(class_2246.field_10194)
                || overworld().method_8320(node.method_10069(6, -1, -1)).method_27852(class_2246.field_10194), "the path grew");
        // The infested path converted the ground around it.
        assertNotNull(converted(path));
        villagers.forEach(class_1297::method_31472);
    }

    @Test
    void breakingInfectionIsBookedByWhoBrokeIt() {
        class_2338 node = node(160300, 24);
        run("/thevillagefightsback config multiplier_block_infection_speed 100");
        class_2338 a = infectedDeath(node.method_10069(-15, 0, 0)), b = infectedDeath(node.method_10069(15, 0, 0));
        class_2338 c = infectedDeath(node.method_10069(0, 0, 15)), d = infectedDeath(node.method_10069(0, 0, -15));
        // The level's whole frontier goes by in passes of at most 8192 cells, so the wait varies.
        for (int t = 0; t < 40 && List.of(a, b, c, d).stream().anyMatch(p -> converted(p) == null); t++) tick(5);
        run("/thevillagefightsback config multiplier_block_infection_speed 1");
        // The mites the corpses left would dig into the infection; they go.
        overworld().method_8390(EmeraldEndermite.class, new class_238(node).method_1014(30), e -> true).forEach(class_1297::method_31472);

        // TNT the player lights now; its fuse burns while the other cases run.
        overworld().method_8501(c.method_10084(), class_2246.field_10375.method_9564());
        player().method_5808(c.method_10263() + 0.5, Y, c.method_10260() - 8.5, 0, 0);
        useOn(c.method_10084(), new class_1799(class_1802.field_8884));

        // A player's break: counted off and sanctioned, no boost.
        class_2338 broken = converted(a);
        int count = inf().convertedCount();
        assertTrue(breakBlock(broken));
        assertEquals(count - 1, inf().convertedCount());
        assertTrue(inf().wasSanctioned(broken.method_10063(), overworld().method_8510()));
        tick(10);
        assertEquals(1.0, boostAt(broken));

        // A coloured infested path is no converted block, as the green one is not: placing one
        // never raised the count, so breaking one leaves it as it was.
        class_2338 colouredPath = null;
        for (int i = 0; i < 20 && colouredPath == null; i++) {
            class_2338 p = infectedDeath(node.method_10069(-10 + i, 0, 20));
            if (!BlockMatcher.colourOf(overworld().method_8320(p)).isEmpty()) colouredPath = p;
        }
        assertNotNull(colouredPath, "no coloured infested path in 20 deaths");
        assertTrue(overworld().method_8320(colouredPath).method_26204() instanceof InfestedPathBlock);
        count = inf().convertedCount();
        assertTrue(breakBlock(colouredPath));
        assertEquals(count, inf().convertedCount());

        // A mob's break (General Darius tramples what he touches): sanctioned and boosted.
        class_2338 trampled = converted(b);
        GeneralDariusEntity darius = ModEntities.GENERAL_DARIUS.get().method_5883(overworld());
        darius.method_5808(trampled.method_10263() + 0.5, trampled.method_10264(), trampled.method_10260() + 0.5, 0, 0);
        overworld().method_8649(darius);
        tick(1);
        darius.method_31472();
        assertTrue(overworld().method_8320(trampled).method_26215());
        assertTrue(inf().wasSanctioned(trampled.method_10063(), overworld().method_8510()));
        assertEquals(2.0, boostAt(trampled));

        // An explosion nobody caused (an infected corpse bursting) boosts the spot.
        run("/thevillagefightsback config enable_emerald_virus_explosion true");
        run("/thevillagefightsback config emerald_virus_explosion_destroy_blocks true");
        infectedDeath(d.method_10069(0, 1, 0));
        tick(21);
        // One boost for each infection block in the blast.
        assertTrue(boostAt(d) > 1.0, "boost " + boostAt(d));

        // The player's TNT went off: no boost for the infection it blew away (at most one for a
        // fertile plant above the blast that lost its footing and fell unsanctioned).
        tick(49);
        assertTrue(overworld().method_8320(c).method_26215());
        assertTrue(boostAt(c) <= 2.0, "boost " + boostAt(c));

        // The infested paths the infection keeps, green or coloured, are found by those who ask
        // for them (the mites an emerald unit's death raises stand on them).
        for (class_2338 p : List.of(a, b, c, d)) {
            if (!(overworld().method_8320(p).method_26204() instanceof InfestedPathBlock)) continue;
            assertEquals(List.of(p), InfectionManager.infestedPathsWithin(overworld(), p, 2), BlockMatcher.colourOf(overworld().method_8320(p)));
        }

        // A block broken on the moving front is counted off once. In the Nether, where nothing
        // else spreads, an infested path converts a line of stone, one block a pass.
        run("/thevillagefightsback config infested_paths_need_brain_node false");
        run("/thevillagefightsback config multiplier_block_infection_speed 1000");
        class_3218 nether = server().method_3847(class_1937.field_25180);
        class_2338 start = new class_2338(0, 100, Z);
        for (int i = 1; i <= 6; i++) nether.method_8501(start.method_10069(i, 0, 0), class_2246.field_10340.method_9564());
        InfectionManager.placeInfestedPath(nether, start);
        InfectionData inf = InfectionData.get(nether);
        for (int t = 0; t < 40 && inf.convertedCount() < 3; t++) tick(1);
        assertEquals(3, inf.convertedCount());

        // The player breaks the newest block; the pass that finds it gone counts nothing more off.
        player().method_14251(nether, 3.5, 101, Z + 0.5, 0, 0);
        assertTrue(breakBlock(start.method_10069(3, 0, 0)));
        tick(20);
        assertEquals(2, inf.convertedCount());
        player().method_14251(overworld(), 0.5, Y, Z + 0.5, 0, 0);
    }
}
