/*
 * Runs the guard branches with two guard mods loaded. With mca_compat off the guards are Guard
 * Villagers' guard entities; with it on they are MCA villagers with the mca:guard profession. Most
 * tests place their own brain node at a further 400 blocks along x from R, tick the server, and
 * count the living guards near it. They check what guards hold as the brain stage changes, how
 * many come from founding parties, reinforcements, barracks and villager deaths, and what a guard
 * earns its node and drops. The @AfterEach resets every config, so a test that turns MCA on leaves
 * nothing behind.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.BrainNodeTest.econ;
import static com.example.villagefightsback.BrainNodeTest.placeNode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.StageThreeGuardGoal;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_4208;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The guard and MCA branches of J09, J18, J20, J25, J26 and J30, with the Guard Villagers and MCA stand-ins
 *  loaded (Surefire's guard-mods run). Guard Villagers' guards come with mca_compat off, MCA's with it on. */
class GuardModsTest extends NodeTestBase {
    /**
     * Base for both x and z. Each test adds its own multiple of 400 to x, so nodes and guards stay
     * apart.
     */
    private static final int R = 160000;

    @BeforeEach
    void guardVillagers() {
        run("/thevillagefightsback config mca_compat false");
    }

    @AfterEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    private static class_1299<?> guardType() {
        // The tests compare hatched and founded guards against the entity type registered as
        // guardvillagers:guard.
        return class_7923.field_41177.method_10223(new class_2960("guardvillagers", "guard"));
    }

    /** The living guards (of either mod) around pos. */
    private static List<class_1308> guards(class_2338 pos, double r) {
        // Any living mob counts, not just villagers, since the two mods' guards are different
        // types and Factions.isGuard decides.
        return overworld().method_8390(class_1308.class, new class_238(pos).method_1014(r), e -> e.method_5805() && Factions.isGuard(e));
    }

    private static class_1792 hand(class_1308 mob) {
        return mob.method_6047().method_7909();
    }

    /** A villager beside the node, so no founding party comes. */
    private static void villagerBeside(class_2338 node) {
        // Any villager here keeps a founding party from coming, leaving only the node's own
        // reinforcements plus what the test adds.
        class_1299.field_6077.method_47821(overworld(), node.method_10069(-3, 0, 2), class_3730.field_16467);
    }

    private static class_1308 hatch(class_1792 egg, class_2338 floor) {
        class_1799 stack = new class_1799(egg);
        useOn(floor, stack);
        // The egg must be used up. The mob is then taken from the block space above floor, and
        // get(0) fails the test when nothing hatched.
        assertTrue(stack.method_7960());
        return overworld().method_8390(class_1308.class, new class_238(floor.method_10084()), e -> true).get(0);
    }

    @Test
    void guardEggsGiveGuardsTheStageThreeOneUpgradedAndArmed() {
        class_2338 c = BrainNodeTest.ground(R, R, 3);
        class_1308 plain = hatch(ModItems.GUARD_STAGE1.get(), c.method_10074());
        assertEquals(guardType(), plain.method_5864());
        assertFalse(UpgradeState.isUpgraded(plain));
        class_1308 armed = hatch(ModItems.GUARD_STAGE3.get(), c.method_10069(2, -1, 0));
        assertEquals(guardType(), armed.method_5864());
        assertTrue(UpgradeState.isUpgraded(armed));
        assertEquals(GuardWeapons.mace().method_7909(), hand(armed));
        assertEquals(ModArmor.EMERALD_CHESTPLATE.get(), armed.method_6118(class_1304.field_6174).method_7909());
        // Beyond the mace and chestplate, the stage-three guard must carry a StageThreeGuardGoal
        // among its goals.
        assertTrue(armed.field_6201.method_35115().stream().anyMatch(g -> g.method_19058() instanceof StageThreeGuardGoal));
    }

    @Test
    void guardsAreRearmedPayTheirNodeForKillsAndDropWindCharges() {
        class_2338 node = placeNode(R + 400, R);
        class_1308 guard = hatch(ModItems.GUARD_STAGE3.get(), node.method_10069(2, -1, 2));
        // The rocket in the main hand must be swapped back for the mace within a single tick.
        guard.method_5673(class_1304.field_6173, new class_1799(ModItems.ROCKET.get()));
        tick(1);
        assertEquals(GuardWeapons.mace().method_7909(), hand(guard));

        class_1642 zombie = class_1299.field_6051.method_47821(overworld(), node.method_10069(3, 0, -2), class_3730.field_16467);
        int emeralds = econ(node).getEmeralds();
        // The zombie dies to a hit credited to the guard, and the guard's node gains exactly one
        // emerald for it.
        zombie.method_5643(guard.method_48923().method_48812(guard), 100.0F);
        assertEquals(emeralds + 1, econ(node).getEmeralds());

        // Killed with no attacker, the guard must leave exactly one wind charge within 2 blocks.
        guard.method_5643(overworld().method_48963().method_51847(), 1000.0F);
        assertEquals(1, overworld().method_8390(class_1542.class, guard.method_5829().method_1014(2),
                i -> i.method_6983().method_31574(ModItems.WIND_CHARGE.get())).size());
    }

    @Test
    void aNodeFoundedWhereNoVillageStandsBringsGuardsThatLevelTwoMakesStageTwoAndLevelThreeArmsWithTheMace() {
        class_2338 node = placeNode(R + 800, R);
        tick(40);
        // Four of the founding party and one of the node's first reinforcement (stage 1).
        List<class_1308> guards = guards(node, 10);
        assertEquals(5, guards.size());
        assertTrue(guards.stream().allMatch(g -> g.method_5864() == guardType()));
        run("/thevillagefightsback brain_stage_set 2");
        // The same five guards are checked after each stage change, so they must be upgraded and
        // rearmed in place, not replaced.
        tick(100);
        for (class_1308 g : guards) {
            assertTrue(UpgradeState.isStage2(g));
            assertEquals(GuardWeapons.crossbow().method_7909(), hand(g));
        }
        run("/thevillagefightsback brain_stage_set 3");
        tick(100);
        for (class_1308 g : guards) assertEquals(GuardWeapons.mace().method_7909(), hand(g));
    }

    @Test
    void barracksSendFourGuardsUpgradedFromStageThree() {
        class_2338 node = placeNode(R + 1200, R);
        villagerBeside(node);
        run("/thevillagefightsback brain_stage_set 3");
        // After 40 ticks at stage 3, the three guards near the node are the baseline for what the
        // barracks add.
        tick(40);
        // The node's first reinforcement at stage 3: three guards.
        List<class_1308> before = guards(node, 30);
        assertEquals(3, before.size());
        useOn(node.method_10069(3, -1, 0), new class_1799(ModBlocks.BARRACKS_NODE_ITEM.get()));
        tick(80);
        // Guards present before the barracks are filtered out by identity, leaving only the ones
        // it sent.
        List<class_1308> sent = guards(node, 30).stream().filter(g -> !before.contains(g)).toList();
        assertEquals(4, sent.size());
        for (class_1308 g : sent) assertEquals(GuardWeapons.mace().method_7909(), hand(g));
    }

    @Test
    void aVillagersDeathRaisesAGuard() {
        class_2338 node = placeNode(R + 1600, R);
        villagerBeside(node);
        tick(40);
        List<class_1308> before = guards(node, 30);
        // Ten emeralds fund the node first. The log entry then shows the raised guard cost 3 of
        // them.
        useOn(node, new class_1799(class_1802.field_8687, 10));
        BrainNodeTest.villagerDiesAt(node);
        tick(40);
        assertTrue(BrainReflexes.logFor(class_4208.method_19443(overworld().method_27983(), node)).stream()
                .anyMatch(l -> l.endsWith("Guard raised (-3)")));
        // Exactly one guard more than before the death, no more.
        assertEquals(before.size() + 1, guards(node, 30).size());
    }

    @Test
    void unstickPullsAStrayGuardBack() {
        class_2338 node = placeNode(R + 2000, R);
        class_2338 pillar = node.method_10069(40, 5, 0);
        // A single block 40 east of the node and 5 above its level gives the guard somewhere to
        // stand far from home.
        overworld().method_8652(pillar.method_10074(), class_2246.field_10340.method_9564(), 3);
        class_1297 guard = guardType().method_47821(overworld(), pillar, class_3730.field_16467);
        // The first output line is compared exactly, colour codes included: one unit pulled of
        // one.
        assertEquals("§aPulled §e1§a of §e1§a unit(s) back to their brain node.", run("/thevillagefightsback unstick").get(0));
        // After the pull, method_10262 between the guard's block and the node must come to at most
        // 50, against a start 40 blocks out.
        assertTrue(guard.method_24515().method_10262(node) <= 50, guard.method_24515().toString());
    }

    @Test
    void withMcaTheVillagesNewcomersAreMcaVillagersAndItsGuardsMcaGuards() {
        run("/thevillagefightsback config mca_compat true");
        class_2338 node = placeNode(R + 2400, R);
        tick(40);
        // Every villager that isn't a guard within 20 blocks belongs to the founding party: seven,
        // each an MCA villager.
        List<class_1646> founders = overworld().method_8390(class_1646.class, new class_238(node).method_1014(20),
                v -> !Factions.isGuard(v));
        assertEquals(7, founders.size());
        assertTrue(founders.stream().allMatch(MCACompat::isMcaVillager));
        List<class_1308> guards = guards(node, 10);
        assertEquals(5, guards.size());
        for (class_1308 g : guards) {
            assertTrue(MCACompat.isMcaVillager(g));
            // Each guard must be an MCA villager whose profession's registry key is mca:guard.
            assertEquals(new class_2960("mca", "guard"), class_7923.field_41195.method_10221(((class_1646) g).method_7231().method_16924()));
        }
        run("/thevillagefightsback brain_stage_set 2");
        tick(100);
        // Stage two gives MCA's guards the crossbow, as it does Guard Villagers' guards.
        for (class_1308 g : guards) assertEquals(GuardWeapons.crossbow().method_7909(), hand(g));
    }
}
