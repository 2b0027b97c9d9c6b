/*
 * Exercises several mod blocks and interactions, each test in its own x range around a fixed
 * origin. Using a weapon on an armor stand gives it arms. An elegant stand holds a mob in place
 * facing the player. Cheap scaffold is consumed on placement, drops itself only with Silk Touch,
 * vanishes without support and expires after its lifetime. A no-build sign blocks a zone while it
 * stands. Fake and x-ray blocks let village allies fall or path through while strangers find them
 * solid. The tests set blocks directly, move the player with playerAt, then tick the server and
 * check positions, block states and saved data.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.platform.PersistentData;

import java.util.List;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

/** J54: armor stand arms, elegant stand, cheap scaffold, no-build sign, fake and x-ray blocks. */
class StandsAndFakeBlocksTest extends ModStart {
    /**
     * Each test uses its own x range from this origin (0..4, 10..12, 20..21, 30, 40..54), so their
     * blocks do not interfere.
     */
    private static final int X = 120000, Y = 100, Z = 120000;

    private static class_2338 at(int dx, int dy, int dz) {
        return new class_2338(X + dx, Y + dy, Z + dz);
    }

    /**
     * Places the block's default state at an absolute position.
     */
    private static void set(class_2338 pos, class_2248 block) {
        overworld().method_8652(pos, block.method_9564(), 3);
    }

    /**
     * Moves the player to the centre of an offset block and zeroes their velocity, so earlier
     * motion does not shift them before the next interaction.
     */
    private static void playerAt(int dx, int dy, int dz) {
        player().method_5808(X + dx + 0.5, Y + dy, Z + dz + 0.5, 0, 0);
        player().method_18800(0, 0, 0);
    }

    @Test
    void weaponsGiveArmorStandsArms() {
        // The player stands three blocks north of the stand, close enough to interact with it.
        playerAt(0, 0, -3);
        // Unlike at(), this spawn takes absolute coordinates, hence the X + 0.5 centre.
        class_1531 stand = spawn(class_1299.field_6131, X + 0.5, Y, Z + 0.5);
        player().method_6122(class_1268.field_5808, new class_1799(class_1802.field_8229));
        player().method_7287(stand, class_1268.field_5808);
        // Bread is the baseline: a non-weapon leaves the stand without arms.
        assertFalse(stand.method_6929(), "bread is no weapon");
        // A sword counts by its main-hand attack damage modifier.
        player().method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371));
        // The sword qualifies through its attack damage modifier, not through its class.
        player().method_7287(stand, class_1268.field_5808);
        assertTrue(stand.method_6929());
        // A crossbow counts by its class, as does the mod's mace.
        class_1531 second = spawn(class_1299.field_6131, X + 2.5, Y, Z + 0.5);
        // The crossbow and the mace each get a fresh stand, because the first one already has
        // arms.
        player().method_6122(class_1268.field_5808, new class_1799(class_1802.field_8399));
        player().method_7287(second, class_1268.field_5808);
        assertTrue(second.method_6929());
        class_1531 third = spawn(class_1299.field_6131, X + 4.5, Y, Z + 0.5);
        player().method_6122(class_1268.field_5808, new class_1799(ModItems.MACE.get()));
        player().method_7287(third, class_1268.field_5808);
        assertTrue(third.method_6929());
        // Empties the hand so the mace does not carry into later tests.
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    @Test
    void elegantStandHoldsAMobFacingThePlayer() {
        set(at(10, -1, 0), ModBlocks.ELEGANT_STAND.get());
        set(at(12, -1, 0), class_2246.field_10340);
        // Six blocks due south of the stand, which sets the expected facing.
        playerAt(10, 0, 6);
        // Spawned half a block down, on the stand's surface.
        class_1642 zombie = spawn(class_1299.field_6051, X + 10.5, Y - 0.5, Z + 0.5);
        // Eight ticks give the stand time to take hold of the zombie.
        tick(8);
        assertTrue(zombie.method_5987());
        // The hold is recorded in the zombie's persistent data under this key, which is how
        // release is detected later.
        assertTrue(PersistentData.of(zombie).method_10577("vgun_on_elegant_stand"));
        assertTrue(zombie.method_5947());
        // The player is due south (+z): yaw 0 faces south.
        assertEquals(0.0F, zombie.method_36454(), 1.0F);
        // Off the stand the mob walks again.
        zombie.method_5808(X + 12.5, Y, Z + 0.5, 0, 0);
        // A single tick off the stand is enough to release the zombie and clear the flag.
        tick(1);
        assertFalse(zombie.method_5987());
        assertFalse(PersistentData.of(zombie).method_10577("vgun_on_elegant_stand"));
        zombie.method_31472();
    }

    @Test
    void cheapScaffoldExpiresFallsApartAndDropsOnlyWithSilkTouch() {
        set(at(20, -1, 0), class_2246.field_10340);
        set(at(21, -1, 0), class_2246.field_10340);
        playerAt(20, 0, -3);
        // Four items, so placements at three spots still leave one spare.
        class_1799 scaffold = new class_1799(ModBlocks.CHEAP_SCAFFOLD_ITEM.get(), 4);
        useOn(at(20, -1, 0), scaffold);
        assertTrue(overworld().method_8320(at(20, 0, 0)).method_27852(ModBlocks.CHEAP_SCAFFOLD.get()));
        // One placement uses one item: 4 becomes 3.
        assertEquals(3, scaffold.method_7947());
        // Placing creates the manager's saved data under this name.
        assertTrue(overworld().method_17983().method_20786(CheapScaffoldManager::load, "thevillagefightsback_cheap_scaffold") != null);
        // Scaffold burns as readily as it catches: both values are 60.
        assertEquals(new FlammableBlockRegistry.Entry(60, 60),
                FlammableBlockRegistry.getDefaultInstance().get(ModBlocks.CHEAP_SCAFFOLD.get()));

        // Broken by hand it drops nothing; with Silk Touch it drops itself.
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        // A bare-hand break yields no drop.
        assertTrue(breakBlock(at(20, 0, 0)));
        assertTrue(drops(at(20, 0, 0)).isEmpty());
        // A second scaffold at dx 21 is used for the Silk Touch case.
        useOn(at(21, -1, 0), scaffold);
        class_1799 pick = new class_1799(class_1802.field_8403);
        // A level 1 Silk Touch pick is the only tool that makes scaffold drop itself.
        pick.method_7978(class_1893.field_9099, 1);
        player().method_6122(class_1268.field_5808, pick);
        assertTrue(breakBlock(at(21, 0, 0)));
        List<class_1542> items = drops(at(21, 0, 0));
        assertEquals(1, items.size());
        // The single drop is the placeable scaffold item, not some other block item.
        assertTrue(items.get(0).method_6983().method_31574(ModBlocks.CHEAP_SCAFFOLD_ITEM.get()));
        // Discarded so later drops() checks find no leftover items.
        items.forEach(class_1297::method_31472);

        // Without support it is removed at distance 7, never falling.
        useOn(at(20, -1, 0), scaffold);
        set(at(20, -1, 0), class_2246.field_10124);
        // Two ticks suffice for removal.
        tick(2);
        assertTrue(overworld().method_8320(at(20, 0, 0)).method_26215());
        // No non-player entity within 3 blocks below, so the scaffold neither fell nor dropped
        // anything.
        assertTrue(overworld().method_8390(class_1297.class, new class_238(at(20, -3, 0)).method_1014(3), e -> !(e instanceof net.minecraft.class_1657)).isEmpty());

        // A placed batch is removed once its 600 ticks have passed (the manager checks every 40, once
        // world setup is answered).
        endWorldSetup();
        set(at(20, -1, 0), class_2246.field_10340);
        useOn(at(20, -1, 0), scaffold);
        // Moving the clock forward by LIFETIME makes the new batch old enough to expire.
        long time = overworld().method_8510();
        overworld().setTimes(time + CheapScaffoldManager.LIFETIME, overworld().method_8532());
        // Forty ticks cover at least one of the manager's checks, which run every 40.
        tick(40);
        assertTrue(overworld().method_8320(at(20, 0, 0)).method_26215());
    }

    /**
     * Item entities in the 3 x 3 x 3 box around pos.
     */
    private static List<class_1542> drops(class_2338 pos) {
        return overworld().method_8390(class_1542.class, new class_238(pos).method_1014(1), e -> true);
    }

    @Test
    void noBuildSignGuardsItsZoneUntilRemoved() {
        set(at(30, -1, 0), class_2246.field_10340);
        playerAt(30, 0, -3);
        // The sign is placed on top of the stone, at dy 0.
        useOn(at(30, -1, 0), new class_1799(ModBlocks.NO_BUILD_SIGN_ITEM.get()));
        assertTrue(overworld().method_8320(at(30, 0, 0)).method_27852(ModBlocks.NO_BUILD_SIGN.get()));
        MarkerZones zones = MarkerZones.get(overworld());
        assertTrue(zones.has(at(30, 0, 0)));
        // A point 5 blocks off in x and z from the sign is inside its zone, while one 12 blocks
        // off in x is outside.
        assertTrue(zones.blocked(X + 35, Y, Z + 5));
        assertFalse(zones.blocked(X + 42, Y, Z));
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        // Breaking the sign must remove both the marker and the zone it guarded.
        assertTrue(breakBlock(at(30, 0, 0)));
        assertFalse(zones.has(at(30, 0, 0)));
        assertFalse(zones.blocked(X + 35, Y, Z + 5));
    }

    @Test
    void fakeBlocksLetAlliesThroughButNotStrangers() {
        // A fake cobblestone on stone, open above: everyone stands on it.
        set(at(40, -1, 0), class_2246.field_10340);
        set(at(40, 0, 0), ModBlocks.FAKE_COBBLESTONE.get());
        // A two-high stack of fake obsidian on stone: allies sink to the stone, strangers stand on top.
        set(at(42, -1, 0), class_2246.field_10340);
        set(at(42, 0, 0), ModBlocks.X_RAY_OBSIDIAN.get());
        set(at(42, 1, 0), ModBlocks.FAKE_OBSIDIAN.get());
        // Fake bedrock open above is solid for everyone; a stacked one lets everyone through.
        set(at(44, 0, 0), ModBlocks.FAKE_BEDROCK.get());
        set(at(46, -2, 0), class_2246.field_10340);
        set(at(46, -1, 0), ModBlocks.FAKE_BEDROCK.get());
        set(at(46, 0, 0), ModBlocks.X_RAY_BEDROCK.get());

        // Dropped from three blocks up so each mob settles onto whatever the blocks let it stand
        // on.
        class_1646 villager = spawn(class_1299.field_6077, X + 40.5, Y + 3, Z + 0.5);
        class_1531 stranger = spawn(class_1299.field_6131, X + 40.5, Y + 3, Z + 2.5);
        set(at(40, -1, 2), class_2246.field_10340);
        set(at(40, 0, 2), ModBlocks.FAKE_COBBLESTONE.get());
        class_1646 allyOnStack = spawn(class_1299.field_6077, X + 42.5, Y + 4, Z + 0.5);
        class_1531 strangerOnStack = spawn(class_1299.field_6131, X + 42.5, Y + 4, Z + 2.5);
        set(at(42, -1, 2), class_2246.field_10340);
        set(at(42, 0, 2), ModBlocks.FAKE_OBSIDIAN.get());
        set(at(42, 1, 2), ModBlocks.FAKE_OBSIDIAN.get());
        class_1531 onBedrock = spawn(class_1299.field_6131, X + 44.5, Y + 3, Z + 0.5);
        class_1531 throughBedrock = spawn(class_1299.field_6131, X + 46.5, Y + 3, Z + 0.5);
        tick(20);
        // Villager and stranger alike rest on top of the open fake cobblestone, at Y + 1.
        assertEquals(Y + 1, villager.method_23318(), 1e-6);
        assertEquals(Y + 1, stranger.method_23318(), 1e-6);
        // The ally sinks through both fake obsidian blocks to the stone top at Y; the stranger
        // stays on top at Y + 2.
        assertEquals(Y, allyOnStack.method_23318(), 1e-6);
        assertEquals(Y + 2, strangerOnStack.method_23318(), 1e-6);
        // Fake bedrock open above holds at Y + 1; the stacked pair lets the stand fall to the
        // stone top at Y - 1.
        assertEquals(Y + 1, onBedrock.method_23318(), 1e-6);
        assertEquals(Y - 1, throughBedrock.method_23318(), 1e-6);

        // X-ray blocks let the eye through; fake ones do not.
        assertTrue(ModBlocks.FAKE_OBSIDIAN.get().method_9564().method_26230(overworld(), at(42, 1, 0)));
        // Fake obsidian counts as opaque and x-ray obsidian does not, so only the x-ray block lets
        // the eye through.
        assertFalse(ModBlocks.X_RAY_OBSIDIAN.get().method_9564().method_26230(overworld(), at(42, 0, 0)));

        // Allies path through a fake wall; strangers find it closed.
        for (int dz = -3; dz <= 3; dz++) {
            set(at(50, -1, dz), class_2246.field_10340);
            set(at(52, -1, dz), class_2246.field_10340);
            set(at(54, -1, dz), class_2246.field_10340);
            set(at(52, 0, dz), ModBlocks.FAKE_COBBLESTONE.get());
            set(at(52, 1, dz), ModBlocks.FAKE_COBBLESTONE.get());
        }
        set(at(51, -1, 0), class_2246.field_10340);
        set(at(53, -1, 0), class_2246.field_10340);
        // Both start on the same block west of a two-high fake wall that spans dz -3..3 at dx 52.
        class_1646 walker = spawn(class_1299.field_6077, X + 50.5, Y, Z + 0.5);
        class_1642 blocked = spawn(class_1299.field_6051, X + 50.5, Y, Z + 0.5);
        assertNotNull(walker.method_5942().method_6348(at(54, 0, 0), 0));
        // A path that reaches the target means the villager can go through the wall; the zombie's
        // path does not reach it.
        assertTrue(walker.method_5942().method_6348(at(54, 0, 0), 0).method_21655());
        assertFalse(blocked.method_5942().method_6348(at(54, 0, 0), 0).method_21655());
        // Removes every mob this test spawned so none remain in the area.
        for (class_1297 e : List.of(villager, stranger, allyOnStack, strangerOnStack, onBedrock, throughBedrock, walker, blocked)) e.method_31472();
    }
}
