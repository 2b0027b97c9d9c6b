/*
 * Checks on a live server what the mod does to villagers and golems as they join the world, and
 * how they act afterwards. Before each test, floor() lays a stone slab around (X, Z) and moves the
 * player beside it. After each test, clear() removes every non-player entity near it, so mobs from
 * one test cannot reach the next. Every test hatches staged eggs through hatch(), which finds the
 * new mob in the one-block box above the clicked floor block. Hatch offsets are therefore spaced a
 * few blocks apart, so that each lookup finds its own mob. The tests then read back held items,
 * armour, attributes, goals, drops, kill counts, offers, targets and reputation.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.goal.AxeCombatGoal;
import com.example.villagefightsback.goal.BuilderDefenseGoal;
import com.example.villagefightsback.goal.GolemRocketGoal;
import com.example.villagefightsback.goal.ReturnToVillageGoal;
import com.example.villagefightsback.goal.SettlerGoal;
import com.example.villagefightsback.goal.StoneAxeDefenseGoal;
import com.example.villagefightsback.goal.TntFleeGoal;
import com.example.villagefightsback.goal.UnstickVillagerGoal;
import com.example.villagefightsback.goal.VillageEnemyTargetGoal;
import com.example.villagefightsback.goal.WallBuildGoal;
import com.example.villagefightsback.platform.PersistentData;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1355;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_5134;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J26: defenders armed and given goals as they join, re-armed, their drops, trades, peace among allies, kill counts. */
class DefendersOnJoinTest extends FairStandingStart {
    /**
     * Fixed centre for this class; floor(), clear() and hatch() all work at offsets from it.
     */
    private static final int X = 140100, Z = 141300;
    @BeforeEach
    void floor() {
        // dx and dz each run from -12 to 12, so the slab is 25 by 25 blocks. That covers every
        // hatch offset (up to 6) and the smiths, which stand at X - 6.5 and at most Z + 10.5.
        for (int dx = -12; dx <= 12; dx++)
            for (int dz = -12; dz <= 12; dz++)
                overworld().method_8652(new class_2338(X + dx, 63, Z + dz), class_2246.field_10340.method_9564(), 2);
        // Puts the player on the slab at Z - 6.5, away from the hatch spots, which all lie at Z or
        // beyond.
        player().method_5808(X + 0.5, 64, Z - 6.5, 0, 0);
    }

    @AfterEach
    void clear() {
        // The box around the centre block is grown by 14 in each direction, which covers the whole
        // slab. Players are excluded so the shared test player survives between tests.
        overworld().method_8390(class_1297.class, new class_238(new class_2338(X, 64, Z)).method_1014(14),
                e -> !(e instanceof net.minecraft.class_1657)).forEach(class_1297::method_31472);
    }

    /** The player hatches a staged defender egg on the floor at (X + dx, Z + dz). */
    private static <T extends class_1297> T hatch(class_1792 egg, Class<T> type, int dx, int dz) {
        class_2338 floor = new class_2338(X + dx, 63, Z + dz);
        useOn(floor, new class_1799(egg));
        // Searches only the block space above the clicked floor and takes the first match. If
        // nothing hatched, get(0) throws, so a refused egg fails the test at this point.
        return overworld().method_8390(type, new class_238(floor.method_10084()), e -> true).get(0);
    }

    private static boolean has(class_1355 goals, Class<?> goal) {
        // Matches with isInstance, so a subclass of the requested goal also counts.
        return goals.method_35115().stream().anyMatch(w -> goal.isInstance(w.method_19058()));
    }

    private static class_1792 hand(class_1308 mob) {
        return mob.method_6047().method_7909();
    }

    @Test
    void villagersAndGolemsAreArmedAndGivenGoalsAsTheyJoin() {
        class_1646 plain = hatch(ModItems.VILLAGER_STAGE1.get(), class_1646.class, 0, 0);
        assertEquals(class_1802.field_8062, hand(plain));
        // Each missing goal is reported by its simple name.
        for (Class<?> g : List.of(SettlerGoal.class, ReturnToVillageGoal.class, UnstickVillagerGoal.class,
                BuilderDefenseGoal.class, StoneAxeDefenseGoal.class))
            assertTrue(has(plain.field_6201, g), g.getSimpleName());
        assertFalse(has(plain.field_6201, AxeCombatGoal.class));
        assertEquals(0.0F, plain.method_5944(ModPathTypes.ALLY_PASSABLE));

        // Offset 3 keeps this villager's spawn box apart from the first one.
        class_1646 upgraded = hatch(ModItems.VILLAGER_STAGE3.get(), class_1646.class, 3, 0);
        assertEquals(ModItems.ALIEN_SLASHER.get(), hand(upgraded));
        assertEquals(class_1802.field_8660, upgraded.method_6118(class_1304.field_6166).method_7909());
        assertEquals(7.0, upgraded.method_26825(class_5134.field_23724), 0.001);
        assertTrue(upgraded.method_26825(class_5134.field_23717) >= 32.0);
        for (Class<?> g : List.of(TntFleeGoal.class, AxeCombatGoal.class, WallBuildGoal.class))
            assertTrue(has(upgraded.field_6201, g), g.getSimpleName());
        // The stage-3 goal set replaces StoneAxeDefenseGoal instead of adding to it.
        assertFalse(has(upgraded.field_6201, StoneAxeDefenseGoal.class));
        assertEquals(ModItems.ALIEN_ERADICATOR.get(), hand(hatch(ModItems.VILLAGER_STAGE4.get(), class_1646.class, 6, 0)));

        class_1439 golem = hatch(ModItems.IRON_GOLEM.get(), class_1439.class, 0, 4);
        // Loaded again as its chunk turns trackable, it keeps the one targeting goal.
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(golem, overworld());
        // This counts the goals rather than only testing for one. A second ENTITY_LOAD must not
        // register the targeting goal again, so exactly 1 is required.
        assertEquals(1, golem.field_6185.method_35115().stream().filter(w -> w.method_19058() instanceof VillageEnemyTargetGoal).count());
        // A plain golem gets no rocket goal; only the gigachad hatched next must have one.
        assertFalse(has(golem.field_6201, GolemRocketGoal.class));
        GigachadGolemEntity gigachad = hatch(ModItems.GIGACHAD_GOLEM.get(), GigachadGolemEntity.class, 6, 6);
        assertEquals(ModItems.ROCKET_LAUNCHER.get(), hand(gigachad));
        assertTrue(has(gigachad.field_6201, GolemRocketGoal.class));
        // The gigachad's maximum health must be 200, and it joins at full health, so current
        // health equals the maximum.
        assertEquals(200.0F, gigachad.method_6063());
        assertEquals(gigachad.method_6063(), gigachad.method_6032());
    }

    @Test
    void upgradedDefendersTakeTheirWeaponBackWhenTheirHandChanges() {
        class_1646 upgraded = hatch(ModItems.VILLAGER_STAGE3.get(), class_1646.class, 0, 0);
        class_1646 plain = hatch(ModItems.VILLAGER_STAGE1.get(), class_1646.class, 3, 0);
        // The hatched mobs get one tick before their hands are swapped, and one more tick
        // afterwards for the re-arming to happen.
        tick(1);
        upgraded.method_5673(class_1304.field_6173, new class_1799(ModItems.ROCKET.get()));
        plain.method_5673(class_1304.field_6173, new class_1799(ModItems.ROCKET.get()));
        tick(1);
        // After one tick the stage-3 villager holds its slasher again, while the stage-1 villager
        // keeps the rocket it was given.
        assertEquals(ModItems.ALIEN_SLASHER.get(), hand(upgraded));
        assertEquals(ModItems.ROCKET.get(), hand(plain));
        // An emerald is a sanctioned hand item: it stays.
        upgraded.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8687));
        tick(1);
        assertEquals(class_1802.field_8687, hand(upgraded));
    }

    @Test
    void gigachadDropsItsLauncherAndVillagersCountTheirKills() {
        GigachadGolemEntity gigachad = hatch(ModItems.GIGACHAD_GOLEM.get(), GigachadGolemEntity.class, 0, 0);
        // 1000 damage from a player source is far above the gigachad's 200 maximum health.
        gigachad.method_5643(player().method_48923().method_51847(), 1000.0F);
        // Exactly one dropped launcher stack must lie within 2 blocks of the body.
        assertTrue(overworld().method_8390(class_1542.class, gigachad.method_5829().method_1014(2),
                i -> i.method_6983().method_31574(ModItems.ROCKET_LAUNCHER.get())).size() == 1);

        class_1646 villager = hatch(ModItems.VILLAGER_STAGE1.get(), class_1646.class, 4, 0);
        class_1642 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(X + 6.5, 64, Z + 0.5, 0, 0);
        overworld().method_8649(zombie);
        // The damage source names the villager as attacker, so the kill can be credited to it. The
        // assert below confirms that 100 damage is lethal.
        zombie.method_5643(villager.method_48923().method_48812(villager), 100.0F);
        var cow = class_1299.field_6085.method_5883(overworld());
        cow.method_5808(X + 6.5, 64, Z + 3.5, 0, 0);
        overworld().method_8649(cow);
        cow.method_5643(villager.method_48923().method_48812(villager), 100.0F);
        assertTrue(zombie.method_29504() && cow.method_29504());
        // Only the hostile mob counts.
        assertEquals(1, PersistentData.of(villager).method_10550("vgun_kills"));
    }

    @Test
    void weaponsmithsSellTheModsWaresAndAlliesKeepThePeace() {
        // Each level's pool holds only the mod's trades here (no vanilla trade data), so all are offered.
        List<List<String>> want = List.of(List.of("22 x1 enchanted_book"),
                List.of("30 x1 enchanted_book", "8 x4 wind_charge"), List.of("38 x1 enchanted_book", "48 x1 mace"));
        // Levels 3 to 5 map to entries 0 to 2 of want through level - 3.
        for (int level = 3; level <= 5; level++) {
            class_1646 smith = class_1299.field_6077.method_5883(overworld());
            smith.method_7195(new class_3850(class_3852.field_17065, level));
            smith.method_5808(X - 6.5, 64, Z + level * 2 + 0.5, 0, 0);
            overworld().method_8649(smith);
            // The offers are read after the player has interacted with the smith.
            player().method_7287(smith, class_1268.field_5808);
            // Each offer becomes "cost xcount item". replaceAll drops any " namespace:" prefix, so
            // " minecraft:mace" becomes " mace". Sorting makes the comparison independent of offer
            // order.
            assertEquals(want.get(level - 3), smith.method_8264().stream().map(o -> o.method_8246().method_7947() + " x"
                    + o.method_8250().method_7947() + " " + o.method_8250().method_7909()).map(t -> t.replaceAll(" \\w+:", " ")).sorted().toList());
        }

        class_1646 a = hatch(ModItems.VILLAGER_STAGE1.get(), class_1646.class, 0, 0);
        class_1646 b = hatch(ModItems.VILLAGER_STAGE1.get(), class_1646.class, 2, 0);
        class_1439 golem = hatch(ModItems.IRON_GOLEM.get(), class_1439.class, 0, 4);
        EmeraldChicken chicken = ModEntities.EMERALD_CHICKEN.get().method_5883(overworld());
        chicken.method_5808(X + 4.5, 64, Z + 4.5, 0, 0);
        overworld().method_8649(chicken);
        // Allies neither target each other nor the emerald units the village spares.
        golem.method_5980(a);
        assertNull(golem.method_5968());
        golem.method_5980(chicken);
        assertNull(golem.method_5968());
        // a strikes b for 5, yet b must stay at full health.
        b.method_5643(a.method_48923().method_48812(a), 5.0F);
        assertEquals(b.method_6063(), b.method_6032());
        // A player hitting a villager loses 20 reputation.
        int before = ReputationData.get(server()).get(player().method_5667());
        player().method_7324(a);
        assertEquals(before - 20, ReputationData.get(server()).get(player().method_5667()));
    }
}
