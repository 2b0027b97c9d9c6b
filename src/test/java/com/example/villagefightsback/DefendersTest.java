/*
 * Runs the mod's village defenders in a live world: wall turrets, golem assembly, staged eggs,
 * gigachad combos and upgrades driven by a village brain node. Each test lays its own stone floor
 * at a different x offset from BASE, so tests never share space. floor() fills a square one block
 * below the centre it returns and moves the player to the floor's edge. near() lists entities of
 * one type around a point that pass method_5805, and dummy() spawns a zombie at a block centre to
 * serve as a target. Tests place blocks or use items through useOn, advance the server with tick,
 * check the outcome and then remove what they spawned.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** J30: village upgrades, defender golem assembly, the wall defender turret, staged defender eggs. */
class DefendersTest extends ModStart {
    /**
     * The tests place their floors at x offsets 0, 40, 80, 120 and 160 from here.
     */
    private static final class_2338 BASE = new class_2338(150600, 100, 150600);

    private static class_2338 floor(int dx, int dz, int r) {
        class_2338 c = BASE.method_10069(dx, 0, dz);
        // The square is (2r + 1) blocks on a side, so r = 14 gives 29 by 29.
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
            overworld().method_8652(c.method_10069(x, -1, z), class_2246.field_10340.method_9564(), 3);
        }
        // The player stands r blocks from the centre along z, on the floor's edge.
        player().method_5808(c.method_10263() + 0.5, c.method_10264(), c.method_10260() - r + 0.5, 0, 0);
        return c;
    }

    private static <T extends class_1297> List<T> near(Class<T> type, class_2338 at, double r) {
        // The box around the block is grown by r in every direction.
        return overworld().method_8390(type, new class_238(at).method_1014(r), class_1297::method_5805);
    }

    private static class_1642 dummy(class_2338 at) {
        class_1642 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0, 0);
        zombie.method_5977(true);
        overworld().method_8649(zombie);
        return zombie;
    }

    @Test
    void wallDefenderShootsBulletsAndAtStageFourRockets() {
        class_2338 c = floor(0, 0, 14);
        // Using the spawn item on the block below c puts the turret at c, which the next lines
        // check.
        useOn(c.method_10074(), new class_1799(ModBlocks.WALL_DEFENDER_SPAWN.get()));
        List<WallDefenderEntity> turrets = near(WallDefenderEntity.class, c, 1);
        assertEquals(1, turrets.size());
        // The target stands five blocks from the turret along z.
        class_1642 near = dummy(c.method_10069(0, 0, 5));
        tick(3);
        assertTrue(near.method_6032() < near.method_6063(), "bullet hit: " + near.method_6032());
        // The turret must sit within 0.01 of the vector built from c, lowered by half a block.
        assertTrue(turrets.get(0).method_19538().method_1022(net.minecraft.class_243.method_24953(c).method_1031(0, -0.5, 0)) < 0.01);
        near.method_31472();
        turrets.get(0).method_31472();
        // A bullet striking high on the body, here from above, is a headshot: half again the damage.
        class_1642 shooter = dummy(c.method_10069(-4, 0, 0)), struck = dummy(c.method_10069(4, 0, 0));
        // The aim point is 6 blocks above the struck zombie, so the bullet comes down onto the top
        // of its body. The bullet carries 4 damage.
        BulletEntity.fireFrom(shooter, struck.method_19538().method_1031(0, 6, 0), struck, 4f);
        tick(1);
        // Losing more than 4 health shows that the bonus applied; half again on 4 damage is 6.
        assertTrue(struck.method_6063() - struck.method_6032() > 4f, "headshot: " + struck.method_6032());
        shooter.method_31472();
        struck.method_31472();

        // The stage-4 turret sends a rocket at a threat 8 blocks away or more.
        useOn(c.method_10074(), new class_1799(ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get()));
        // The target is 12 blocks away, past the 8-block threshold for rockets.
        class_1642 far = dummy(c.method_10069(0, 0, 12));
        tick(2);
        // The search covers a 14-block radius because the rocket may already be in flight.
        assertFalse(near(RocketEntity.class, c, 14).isEmpty());
        far.method_31472();
        near(WallDefenderEntity.class, c, 1).forEach(class_1297::method_31472);
        tick(1);
    }

    @Test
    void ironBodyUnderAWallDefenderFormsADefenderGolem() {
        class_2338 c = floor(40, 0, 3);
        // The leg sits at c and the torso one block above it. Only one arm is placed before the
        // turret.
        class_2338 leg = c, torso = c.method_10084();
        overworld().method_8652(leg, class_2246.field_10085.method_9564(), 3);
        overworld().method_8652(torso, class_2246.field_10085.method_9564(), 3);
        overworld().method_8652(torso.method_10078(), class_2246.field_10085.method_9564(), 3);
        // A stone block beside the leg gives the player something to click, so the last arm can
        // later be placed beside the torso.
        overworld().method_8652(c.method_10067(), class_2246.field_10340.method_9564(), 3);
        // One arm short: the turret stays a turret.
        useOn(torso, new class_1799(ModBlocks.WALL_DEFENDER_SPAWN.get()));
        assertEquals(1, near(WallDefenderEntity.class, torso.method_10084(), 1).size());
        // The player places the last arm: the body and the turret become a golem at the leg.
        useOn(c.method_10067(), new class_1799(class_2246.field_10085));
        assertTrue(near(WallDefenderEntity.class, torso.method_10084(), 1).isEmpty());
        assertEquals(1, near(DefenderGolemEntity.class, leg, 1).size());
        // All four body blocks must be cleared once the golem forms.
        for (class_2338 p : List.of(leg, torso, torso.method_10078(), torso.method_10067())) {
            assertTrue(overworld().method_8320(p).method_26215());
        }
        // The golem's gun finds a threat.
        class_1642 zombie = dummy(c.method_10069(0, 0, 3));
        // 40 ticks give the golem time to find and hit a zombie 3 blocks away.
        tick(40);
        assertTrue(zombie.method_6032() < zombie.method_6063());
        zombie.method_31472();
        near(DefenderGolemEntity.class, leg, 2).forEach(class_1297::method_31472);
    }

    @Test
    void stagedEggsSpawnTaggedDefendersOrRefuse() {
        class_2338 c = floor(80, 0, 3);
        useOn(c.method_10074(), new class_1799(ModItems.VILLAGER_STAGE4.get()));
        List<class_1646> villagers = near(class_1646.class, c, 1);
        assertEquals(1, villagers.size());
        assertTrue(UpgradeState.isStage4(villagers.get(0)) && UpgradeState.isUpgraded(villagers.get(0)));
        // The golem egg is used one block over from the villager's spot, so the two spawns do not
        // overlap.
        useOn(c.method_10069(1, -1, 0), new class_1799(ModItems.GIGACHAD_GOLEM.get()));
        assertEquals(1, near(GigachadGolemEntity.class, c.method_10069(1, 0, 0), 1).size());
        // No guard type without a guard mod: the egg fails and is kept.
        class_1799 guard = new class_1799(ModItems.GUARD_STAGE2.get());
        assertEquals(class_1269.field_5814, useOn(c.method_10069(-1, -1, 0), guard));
        // Count 1 shows that the refused use did not consume the stack.
        assertEquals(1, guard.method_7947());
        near(class_1646.class, c, 3).forEach(class_1297::method_31472);
        near(GigachadGolemEntity.class, c, 3).forEach(class_1297::method_31472);
    }

    @Test
    void aGigachadGolemJumpsItsComboAgainOnceTheCooldownIsOutAtPointBlank() {
        class_2338 c = floor(160, 0, 6);
        class_1642 zombie = dummy(c.method_10069(0, 0, 4));
        // Maximum and current health are raised to 2048, so the zombie outlasts 300 ticks of
        // combos.
        zombie.method_5996(class_5134.field_23716).method_6192(2048.0);
        zombie.method_6033(2048.0F);
        useOn(c.method_10074(), new class_1799(ModItems.GIGACHAD_GOLEM.get()));
        GigachadGolemEntity golem = near(GigachadGolemEntity.class, c, 1).get(0);
        int jumps = 0;
        boolean up = false;
        // Counts rising edges: a jump is a tick on which the golem is above c + 2 after being at
        // or below that height. One long airtime therefore counts once.
        for (int t = 0; t < 300; t++) {
            tick(1);
            boolean high = golem.method_23318() > c.method_10264() + 2;
            if (high && !up) jumps++;
            up = high;
        }
        // At least two separate jumps show that the combo ran again after its cooldown.
        assertTrue(jumps >= 2, "combos: " + jumps);
        zombie.method_31472();
        golem.method_31472();
    }

    @Test
    void nodeLevelsUpgradeTheirGolemsAndVillagers() {
        class_2338 c = floor(120, 0, 4);
        class_2338 node = c.method_10069(0, 0, 2);
        // The node sits 2 blocks from the centre, with the mobs placed around it.
        overworld().method_8652(node, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        class_1439 golem = class_1299.field_6147.method_5883(overworld());
        golem.method_5808(c.method_10263() + 2.5, c.method_10264(), c.method_10260() + 0.5, 0, 0);
        golem.method_5977(true);
        overworld().method_8649(golem);
        class_1439 built = class_1299.field_6147.method_5883(overworld());
        built.method_5808(c.method_10263() + 0.5, c.method_10264(), c.method_10260() - 2.5, 0, 0);
        built.method_5977(true);
        // The test treats this golem as player-built and expects it never to be converted.
        built.method_6499(true);
        overworld().method_8649(built);
        class_1646 villager = class_1299.field_6077.method_5883(overworld());
        villager.method_5808(c.method_10263() - 2.5, c.method_10264(), c.method_10260() + 0.5, 0, 0);
        villager.method_5977(true);
        overworld().method_8649(villager);

        // Level 1: nothing changes.
        tick(100);
        assertTrue(golem.method_5805());
        // Level 2: the golem becomes a defender golem; the villager waits for level 3.
        run("/thevillagefightsback brain_stage_set 2");
        tick(100);
        assertFalse(golem.method_5805());
        // A player-built golem is never converted.
        assertTrue(built.method_5805());
        assertEquals(1, near(DefenderGolemEntity.class, c, 16).size());
        assertFalse(UpgradeState.isUpgraded(villager));
        // Level 3: the villager is upgraded.
        run("/thevillagefightsback brain_stage_set 3");
        tick(100);
        assertTrue(UpgradeState.isUpgraded(villager));
        assertFalse(UpgradeState.isStage4(villager));
        // Level 4: stage-4 villagers, and the defender golem becomes a gigachad.
        run("/thevillagefightsback brain_stage_set 4");
        tick(100);
        assertTrue(UpgradeState.isStage4(villager));
        assertTrue(near(DefenderGolemEntity.class, c, 16).isEmpty());
        assertEquals(1, near(GigachadGolemEntity.class, c, 16).size());
        assertTrue(built.method_5805());
        // The stage is set back to 1 so later tests do not start at stage 4.
        run("/thevillagefightsback brain_stage_set 1");
        // Stage 4 may have called General Darius to the node.
        near(GeneralDariusEntity.class, c, 150).forEach(class_1297::method_31472);
        // Removes both golems within 6 blocks, the kept one and whatever the conversions left.
        near(class_1439.class, c, 6).forEach(class_1297::method_31472);
        villager.method_31472();
    }
}
