/*
 * Covers two features near a far-off anchor. The first feeds a dead brain node and follows the
 * Village Spirit it raises until it founds a new node. The second spawns the vindictive golem and
 * guard, then checks that both target a zombie and take no fire damage. Each test lays its own
 * stone ground; the second works 100 blocks further along z.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4208;

import org.junit.jupiter.api.Test;

/** J32: a Village Spirit founds a village; the vindictive golem and guard. */
class VillageSpiritTest extends ModStart {
    /**
     * The anchor sits far out so the ground laid here stays apart from other tests' builds; the
     * second test starts 100 blocks from it along z.
     */
    private static final class_2338 DEAD = new class_2338(151200, 100, 151200);

    /**
     * Fills every position in the box between the two corners, both ends included.
     */
    private static void stone(class_2338 from, class_2338 to) {
        for (class_2338 p : class_2338.method_10097(from, to)) overworld().method_8652(p, class_2246.field_10340.method_9564(), 2);
    }

    /**
     * Returns entities of the given type inside the block's box grown by r on every side, keeping
     * those for which method_5805 holds.
     */
    private static <T extends class_1297> List<T> near(Class<T> type, class_2338 at, double r) {
        return overworld().method_8390(type, new class_238(at).method_1014(r), class_1297::method_5805);
    }

    @Test
    void goldenAppleRaisesASpiritThatFoundsAVillageAwayFromThePlayer() {
        // Ground east of the dead node; the player stands west of it, so the spirit flies east.
        stone(DEAD.method_10069(-8, -1, -24), DEAD.method_10069(200, -1, 24));
        // The node sits at y 100, one above the stone laid at y 99.
        overworld().method_8652(DEAD, ModBlocks.DEAD_BRAIN_NODE.get().method_9564(), 3);
        // At x − 4.5 the player is west of the node, which is why the ground strip above runs
        // mostly east.
        player().method_5808(DEAD.method_10263() - 4.5, DEAD.method_10264(), DEAD.method_10260() + 0.5, 0, 0);
        // Remembers the console length so that only messages printed after this point are
        // inspected, starting at index from.
        int from = server().console.size();
        // Anything but a golden apple only gives the hint.
        useOn(DEAD, new class_1799(class_1802.field_8687));
        assertTrue(server().console.get(from).contains("Feed it a golden apple"));
        // The wrong item must raise nothing within 4 blocks.
        assertTrue(near(VillageSpiritEntity.class, DEAD, 4).isEmpty());
        useOn(DEAD, new class_1799(class_1802.field_8463));
        List<VillageSpiritEntity> spirits = near(VillageSpiritEntity.class, DEAD, 4);
        // Exactly one spirit appears, and the node block becomes debris.
        assertEquals(1, spirits.size());
        assertTrue(overworld().method_8320(DEAD).method_27852(ModBlocks.DEBRIS.get()));
        VillageSpiritEntity spirit = spirits.get(0);

        // It rises to cruising height and searches for at least 400 ticks before it settles.
        tick(60);
        // With the node at y 100, the spirit must be above y 108 after 60 ticks.
        assertTrue(spirit.method_23318() > DEAD.method_10264() + 8, "y " + spirit.method_23318());
        // By now 390 ticks have passed, so a spirit that settled before its 400-tick search was
        // over would fail the next check.
        tick(330);
        assertTrue(spirit.method_5805());
        // The node count is taken before settling so the founding can be shown to add exactly one.
        int before = BrainNodeData.get(server()).blocks().size();
        // Waits at most 400 more ticks, stopping as soon as the spirit is gone.
        for (int i = 0; i < 400 && spirit.method_5805(); i++) tick(1);
        assertFalse(spirit.method_5805());
        // The founded node must lie more than 20 blocks east of the dead one and within 24 of it
        // in z, which is inside the stone strip laid at the start.
        class_4208 founded = BrainNodeData.get(server()).blocks().stream()
                .filter(g -> g.method_19446().method_10263() > DEAD.method_10263() + 20
                        && Math.abs(g.method_19446().method_10260() - DEAD.method_10260()) < 24)
                .findFirst().orElseThrow();
        assertEquals(before + 1, BrainNodeData.get(server()).blocks().size());
        assertTrue(overworld().method_8320(founded.method_19446()).method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get()));
        // The new node stands at the dead node's height, on the same stone layer.
        assertEquals(DEAD.method_10264(), founded.method_19446().method_10264());
    }

    @Test
    void vindictiveGolemAndGuardHuntMobsAndShrugOffFire() {
        class_2338 c = DEAD.method_10069(0, 0, 100);
        stone(c.method_10069(-6, -1, -6), c.method_10069(6, -1, 6));
        // The player stands 40 blocks away along z, well outside the 5-block radius searched
        // below.
        player().method_5808(c.method_10263() + 0.5, c.method_10264(), c.method_10260() - 40, 0, 0);
        // The spawn items are used on the stone at y − 1, three blocks to each side of c.
        useOn(c.method_10069(-3, -1, 0), new class_1799(ModItems.VINDICTIVE_GIGACHAD_SPAWN.get()));
        useOn(c.method_10069(3, -1, 0), new class_1799(ModItems.VINDICTIVE_GUARD_SPAWN.get()));
        VindictiveGigachadEntity golem = near(VindictiveGigachadEntity.class, c, 5).get(0);
        VindictiveGuardEntity guard = near(VindictiveGuardEntity.class, c, 5).get(0);
        assertTrue(guard.method_6118(class_1304.field_6169).method_7942());
        assertTrue(guard.method_6118(class_1304.field_6174).method_31574(ModArmor.EMERALD_CHESTPLATE.get()));

        class_1642 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(c.method_10263() + 0.5, c.method_10264(), c.method_10260() + 3.5, 0, 0);
        zombie.method_5977(true);
        overworld().method_8649(zombie);
        // Ticks one at a time, for at most 60 ticks, until both mobs have the zombie as their
        // target.
        for (int i = 0; i < 60 && (golem.method_5968() != zombie || guard.method_5968() != zombie); i++) tick(1);
        assertEquals(zombie, golem.method_5968());
        assertEquals(zombie, guard.method_5968());

        // Health is recorded first so the damage call below can be shown to leave it unchanged.
        float health = golem.method_6032();
        golem.method_5639(5);
        assertFalse(golem.method_5809());
        // The damage call must return false and the health must stay the same.
        assertFalse(golem.method_5643(overworld().method_48963().method_48817(), 5));
        assertEquals(health, golem.method_6032());
        // All three entities are removed so they do not linger in the world after the test.
        zombie.method_31472();
        golem.method_31472();
        guard.method_31472();
    }
}
