/*
 * Tests how Limbo holds banished creatures and builds its terrain: gravel leashes in the
 * overworld, soul gravel, drift chunks that copy the overworld or the nether, cubes with nests,
 * eggs, phantoms and spawn rules. Most leash tests start from banishZombie, which pins a zombie,
 * splashes it with a volatile potion and returns its Limbo entity once the leash pass has left
 * gravel and a marker at its old spot. Drift and cube tests pick a Limbo chunk that is not yet
 * loaded, using the seed, prepare its twin or contents, then load it and tick until the work
 * lands. After each test, home clears the omen, the inventory and four armour slots and returns
 * the player to (170000, 65, 170000).
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2672;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J42 leashes and gravel, J43 terrain drift, cubes and fake bedrock, J44 eggs, phantoms and spawns in Limbo. */
class LimboWorldTest extends ModStart {
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    private static void goTo(class_3218 level, double x, double y, double z) {
        player().method_14251(level, x, y, z, 0, 0);
        // Standing still: a throw does not carry old knockback along.
        player().method_18799(class_243.field_1353);
    }

    private static void set(class_3218 level, class_2338 pos, class_2248 block) {
        level.method_8652(pos, block.method_9564(), 3);
    }

    private static boolean is(class_3218 level, class_2338 pos, class_2248 block) {
        return level.method_8320(pos).method_27852(block);
    }

    /**
     * Stone at y 64 over a size-by-size square from (x0, z0).
     */
    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++) set(overworld(), new class_2338(x, 64, z), class_2246.field_10340);
    }

    /**
     * Takes a level, unlike the three-coordinate spawn used elsewhere, so entities can be made
     * directly in Limbo.
     */
    private static <T extends class_1297> T spawn(class_3218 level, class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(level);
        e.method_5808(x, y, z, 0, 0);
        level.method_8649(e);
        return e;
    }

    /**
     * Entities of the class passing method_5805 within r blocks of the block's box on every side.
     */
    private static <T extends class_1297> List<T> near(class_3218 level, Class<T> type, class_2338 pos, double r) {
        return level.method_8390(type, new class_238(pos).method_1014(r), class_1297::method_5805);
    }

    /**
     * A fresh Limbo pickaxe given field_9099 at level 1; breaks with it take the leash, the egg
     * and the gravel whole, instead of their usual outcome.
     */
    private static class_1799 silkPick() {
        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        pick.method_7978(class_1893.field_9099, 1);
        return pick;
    }

    /** Ticks until the condition holds (other loaded chunks' work goes first), at most 300 ticks. */
    private static void tickUntil(BooleanSupplier done) {
        // Stops as soon as done turns true. After 300 ticks it gives up without failing and leaves
        // the next assertion to catch it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) tick(1);
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        // The four armour slots are cleared too, since the phantom test dresses the player in the
        // full Limbo set, which phantoms ignore.
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166})
            player().method_5673(slot, class_1799.field_8037);
        set(overworld(), new class_2338(170000, 64, 170000), class_2246.field_10340);
        goTo(overworld(), 170000.5, 65, 170000.5);
    }

    /** A zombie standing at (x, 65, z) is splashed by the player's volatile potion from 3 blocks north, then a leash pass runs. */
    private static class_1297 banishZombie(int x, int z) {
        // For (170200, 170200) the floor covers x 170198 to 170205 and z 170195 to 170202, under
        // both the zombie and the player.
        floor(x - 2, z - 5, 8);
        // Built by hand rather than spawned, so it can be pinned before it joins the level.
        class_1308 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(x + 0.5, 65, z + 0.5, 0, 0);
        // Kept from walking off its spot before the splash.
        zombie.method_5977(true);
        overworld().method_8649(zombie);
        // The player stands 3 blocks toward lower z, close enough for the thrown potion to hit the
        // zombie.
        goTo(overworld(), x + 0.5, 65, z - 2.5);
        use(new class_1799(ModItems.VOLATILE_LIMBO_POTION.get()));
        tick(10);
        // After 10 ticks the zombie must already be in Limbo; 20 more ticks let the leash pass
        // place the gravel and marker.
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(20);
        // Returns the Limbo entity rather than the object from before the splash.
        return limbo().method_14190(zombie.method_5667());
    }

    @Test
    void theBanishedAreLeashedToGravelWhoseBreakReturnsThem() {
        class_1297 zombie = banishZombie(170200, 170200);
        class_2338 gravel = new class_2338(170200, 65, 170200);
        assertTrue(is(overworld(), gravel, ModBlocks.LIMBO_GRAVEL.get()));
        // Exactly one marker within 1.5 blocks, named like the zombie, with three flags set,
        // floating at y 66, one above the gravel's base.
        List<class_1531> markers = near(overworld(), class_1531.class, gravel, 1.5);
        assertEquals(1, markers.size());
        class_1531 marker = markers.get(0);
        assertEquals(zombie.method_5477().getString(), marker.method_5477().getString());
        assertTrue(marker.method_5767() && marker.method_5655() && marker.method_5740());
        assertEquals(66.0, marker.method_23318());
        // Held inside Limbo: made persistent, put back into the cube when outside it.
        zombie.method_5859(30.5, 61, 30.5);
        tick(20);
        assertTrue(zombie.method_5647(new class_2487()).method_10577("PersistenceRequired"));
        assertEquals(0.5, zombie.method_23317());

        // Breaking the gravel brings the zombie back onto it; the gravel drops nothing.
        assertTrue(breakBlock(gravel));
        class_1297 back = overworld().method_14190(zombie.method_5667());
        assertEquals(new class_243(170200.5, 65, 170200.5), back.method_19538());
        assertNull(limbo().method_14190(zombie.method_5667()));
        assertTrue(near(overworld(), class_1542.class, gravel, 2).isEmpty());
        // The marker goes a tick after the break, not with it.
        tick(1);
        assertTrue(near(overworld(), class_1531.class, gravel, 1.5).isEmpty());
        back.method_31472();
    }

    @Test
    void silkTouchTakesTheLeashAsSoulGravelThatCanBePlacedElsewhere() {
        class_1297 zombie = banishZombie(170210, 170200);
        class_2338 gravel = new class_2338(170210, 65, 170200);
        player().method_6122(class_1268.field_5808, silkPick());
        assertTrue(breakBlock(gravel));
        // The creature stays banished; the marker is gone; a soul gravel of the zombie drops.
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(1);
        assertTrue(near(overworld(), class_1531.class, gravel, 1.5).isEmpty());
        List<class_1542> drops = near(overworld(), class_1542.class, gravel, 2);
        assertEquals(1, drops.size());
        // The drop's name is the zombie's name followed by "'s Soul".
        class_1799 soul = drops.get(0).method_6983();
        assertTrue(LimboSoulGravelItem.isSoulGravel(soul));
        assertEquals(zombie.method_5477().getString() + "'s Soul", soul.method_7964().getString());
        drops.get(0).method_31472();

        // Placed elsewhere, the soul gravel re-anchors the leash with a new marker there.
        useOn(new class_2338(170212, 64, 170200), soul.method_7972());
        class_2338 placed = new class_2338(170212, 65, 170200);
        assertTrue(is(overworld(), placed, ModBlocks.LIMBO_GRAVEL.get()));
        assertEquals(1, near(overworld(), class_1531.class, placed, 1.5).size());
        // Breaking the new gravel brings the zombie out at x 170212.5, showing that the leash
        // moved with the soul gravel.
        breakBlock(placed);
        class_1297 back = overworld().method_14190(zombie.method_5667());
        assertEquals(170212.5, back.method_23317());
        back.method_31472();
    }

    @Test
    void aDroppedSoulGravelFreesItsCreatureAfterThreeSecondsAndLooseGravelDropsOnce() {
        class_1297 zombie = banishZombie(170220, 170200);
        player().method_6122(class_1268.field_5808, silkPick());
        breakBlock(new class_2338(170220, 65, 170200));
        // The player is moved away, so the soul gravel stays on the floor as a dropped item.
        goTo(overworld(), 170000.5, 65, 170000.5);
        // At 40 ticks the zombie is still banished, short of the three seconds (60 ticks); by 65
        // ticks it is back in the overworld and the item is gone.
        tick(40);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        tick(25);
        overworld().method_14190(zombie.method_5667()).method_31472();
        assertTrue(near(overworld(), class_1542.class, new class_2338(170220, 65, 170200), 2).isEmpty());

        // Gravel set by hand has no leash, and breaking it drops one LIMBO_GRAVEL_ITEM, once.
        class_2338 loose = new class_2338(170230, 65, 170200);
        floor(170230, 170200, 1);
        set(overworld(), loose, ModBlocks.LIMBO_GRAVEL.get());
        breakBlock(loose);
        List<class_1542> drops = near(overworld(), class_1542.class, loose, 2);
        assertEquals(1, drops.size());
        assertEquals(1, drops.get(0).method_6983().method_7947());
        assertTrue(drops.get(0).method_6983().method_31574(ModBlocks.LIMBO_GRAVEL_ITEM.get()));
        drops.get(0).method_31472();
    }

    @Test
    void aFallingGravelTakesItsLeashAlongAndDeathInLimboReleasesIt() {
        class_1297 zombie = banishZombie(170240, 170200);
        set(overworld(), new class_2338(170240, 61, 170200), class_2246.field_10340);
        breakBlock(new class_2338(170240, 64, 170200));
        tick(20);
        class_2338 landed = new class_2338(170240, 62, 170200);
        assertTrue(is(overworld(), landed, ModBlocks.LIMBO_GRAVEL.get()));
        assertEquals(63.0, near(overworld(), class_1531.class, landed, 1.5).get(0).method_23318());

        // Killed in Limbo, the zombie does not come back; gravel and marker go without a drop.
        zombie.method_5643(zombie.method_48923().method_51847(), 1000);
        tick(1);
        assertTrue(overworld().method_8320(landed).method_26215());
        assertTrue(near(overworld(), class_1531.class, landed, 1.5).isEmpty());
        assertTrue(near(overworld(), class_1542.class, landed, 2).isEmpty());
        assertNull(overworld().method_14190(zombie.method_5667()));
    }

    @Test
    void aCreatureAboveTheHealthThresholdHasUnstableGravel() {
        // Each zombie keeps the threshold set just before its banishment: the reset that follows
        // does not change either outcome.
        run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 20");
        class_1297 zombie = banishZombie(170250, 170200);
        run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 19");
        class_1297 husky = banishZombie(170260, 170200);
        run("/thevillagefightsback config reset_default_configs");
        // 20 max health is not above 20: stable; above 19: it breaks itself after 600 ticks.
        tick(600);
        // After 600 ticks the stable zombie is still in Limbo, while the other is back in the
        // overworld and its gravel block is air.
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        overworld().method_14190(husky.method_5667()).method_31472();
        assertTrue(overworld().method_8320(new class_2338(170260, 65, 170200)).method_26215());
        // The stable one's gravel is broken by hand, which brings it back so it can be removed.
        breakBlock(new class_2338(170250, 65, 170200));
        overworld().method_14190(zombie.method_5667()).method_31472();
    }

    /** An unloaded Limbo chunk of the given drift whose twin chunk lies in [from, from + 120) on both axes. */
    private static class_1923 driftChunk(LimboDrift.Type type, int from, int shift) {
        long seed = limbo().method_8412();
        // Scans chunk coordinates from from << shift up to (from + 120) << shift on both axes, so
        // the twin (cx >> shift) lies in [from, from + 120). With from 10630 and shift 3, cx runs
        // from 85040 to 85999. Only unloaded chunks qualify, so the copy happens during the test.
        for (int cx = from << shift; cx < (from + 120) << shift; cx++)
            for (int cz = from << shift; cz < (from + 120) << shift; cz++)
                if (LimboDrift.type(seed, cx, cz) == type && !limbo().method_8393(cx, cz)) return new class_1923(cx, cz);
        throw new AssertionError("no " + type + " drift chunk");
    }

    @Test
    void anOverworldDriftChunkCopiesItsTwinAndMirrorsChangesBothWays() {
        // Shift 0: the twin is the overworld chunk with the same coordinates.
        class_1923 cp = driftChunk(LimboDrift.Type.OVERWORLD, 10630, 0);
        // The chunk's lowest block x and z.
        int x = cp.method_8326(), z = cp.method_8328();
        class_2338 stone = new class_2338(x + 1, 70, z + 2), grave = new class_2338(x + 5, 70, z + 5);
        set(overworld(), stone, class_2246.field_10340);
        set(overworld(), grave, ModBlocks.MEMORIAL.get());
        ((MemorialBlockEntity) overworld().method_8321(grave)).bury(new class_2487(), "Here lies Bob");
        class_3218 limbo = limbo();
        set(limbo, grave, ModBlocks.MEMORIAL.get());
        // The Limbo chunk loads with a cow in it and the player looking on.
        class_1308 cow = spawn(limbo, class_1299.field_6085, x + 8.5, 90, z + 8.5);
        cow.method_5977(true);
        // The player stands at y 120, 32 blocks along z from the chunk's centre, so the chunk
        // falls in view and loads.
        goTo(limbo, x + 8.5, 120, z + 40.5);
        // Clears recorded packets, so the wait below looks only at chunks sent from now on.
        player().field_13987.sent.clear();
        // The player's view loads more drift chunks around; they take turns, 4 sections a tick.
        tickUntil(() -> player().field_13987.sent.stream().anyMatch(p -> p instanceof class_2672 c && c.chunk.method_12004().equals(cp)));
        // The cow was moved one chunk over onto a floor before the copy.
        assertEquals(16.0, Math.max(Math.abs(cow.method_23317() - (x + 8.5)), Math.abs(cow.method_23321() - (z + 8.5))));
        // The cow stands on FAKE_BEDROCK placed under it.
        assertTrue(is(limbo, cow.method_24515().method_10074(), ModBlocks.FAKE_BEDROCK.get()));
        // The twin's blocks and block entity data.
        assertTrue(is(limbo, stone, class_2246.field_10340));
        // The epitaph shows that block entity data was copied along with the blocks.
        assertEquals("Here lies Bob", ((MemorialBlockEntity) limbo.method_8321(grave)).epitaph());

        // A block broken in Limbo is broken in the twin, a block placed in the twin appears in Limbo.
        assertTrue(breakBlock(stone));
        assertTrue(overworld().method_8320(stone).method_26215());
        goTo(overworld(), x + 1.5, 71, z + 6.5);
        set(overworld(), new class_2338(x + 1, 69, z + 6), class_2246.field_10340);
        // Placed on the stone at y 69, the block lands at y 70 in the overworld and shows up at
        // the same spot in Limbo.
        useOn(new class_2338(x + 1, 69, z + 6), new class_1799(class_2246.field_10445.method_8389()));
        assertTrue(is(limbo, new class_2338(x + 1, 70, z + 6), class_2246.field_10445));
        cow.method_31472();
    }

    @Test
    void aNetherDriftChunkCopiesTheNether() {
        // Shift 3: the twin is nether chunk (cx >> 3, cz >> 3).
        class_1923 cp = driftChunk(LimboDrift.Type.NETHER, 10630, 3);
        class_3218 nether = server().method_3847(class_1937.field_25180);
        // The block origin of that nether chunk; for cp.x 85040 this is 10630 << 4 = 170080.
        int nx = (cp.field_9181 >> 3) << 4, nz = (cp.field_9180 >> 3) << 4;
        set(nether, new class_2338(nx + (cp.method_8326() & 15) + 2, 40, nz + (cp.method_8328() & 15) + 2), class_2246.field_10515);
        class_2338 inLimbo = new class_2338(cp.method_8326() + 2, 40, cp.method_8328() + 2);
        // The first read asks for the chunk; the copy lands over the ticks waited below.
        limbo().method_8320(inLimbo);
        tickUntil(() -> !limbo().method_8320(inLimbo).method_26215());
        assertTrue(is(limbo(), inLimbo, class_2246.field_10515));
    }

    @Test
    void aChunkWithACubeGetsItsShellNestAndGlowstoneAndFakeBedrockOnLoad() {
        long seed = limbo().method_8412();
        LimboCubes.Cube cube = null;
        // Walks cx along chunk row z 10640 from 10630, skipping loaded chunks, until cubeForChunk
        // returns a cube that has a nest; a null result keeps the loop going too.
        for (int cx = 10630; cube == null || !cube.hasNest(); cx++) cube = limbo().method_8393(cx, 10640) ? null : LimboCubes.cubeForChunk(seed, cx, 10640);
        // The cube's far corner on each axis is its origin plus size minus 1.
        int x1 = cube.x0() + cube.size() - 1, y1 = cube.y0() + cube.size() - 1, z1 = cube.z0() + cube.size() - 1;
        // The chunk loads with vanilla bedrock in it (set as it loads); bedrock is not kept in Limbo.
        class_2338 bedrock = new class_2338(cube.x0(), -60, cube.z0());
        set(limbo(), bedrock, class_2246.field_9987);
        // Vanilla bedrock set in the loading chunk is replaced by FAKE_BEDROCK within the wait.
        tickUntil(() -> !is(limbo(), bedrock, class_2246.field_9987));
        assertTrue(is(limbo(), bedrock, ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(is(limbo(), new class_2338(cube.x0(), cube.y0(), cube.z0()), ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(is(limbo(), new class_2338(x1, y1, z1), ModBlocks.FAKE_BEDROCK.get()));
        // The cube's centre column; the nest sits one above the floor at y0.
        int cx = cube.center(cube.x0()), cz = cube.center(cube.z0());
        assertTrue(is(limbo(), new class_2338(cx, cube.y0() + 1, cz), class_2246.field_22109));
        int eggs = 0, glow = 0;
        // Counts eggs in the 3-by-3 square two above the floor around the centre; at most 3 may be
        // there.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (is(limbo(), new class_2338(cx + dx, cube.y0() + 2, cz + dz), ModBlocks.LIMBO_EGG.get())) eggs++;
        // Counts glowstone on the face just outside the cube at z0 - 1; some must be present, but
        // not the whole size-by-size face.
        for (int x = cube.x0(); x <= x1; x++)
            for (int y = cube.y0(); y <= y1; y++)
                if (is(limbo(), new class_2338(x, y, cube.z0() - 1), ModBlocks.FORGOTTEN_GLOWSTONE.get())) glow++;
        assertTrue(eggs <= 3, "eggs: " + eggs);
        assertTrue(glow > 0 && glow < cube.size() * cube.size(), "glowstone: " + glow);
    }

    @Test
    void anEggBrokenHatchesAPhantomButNotWithSilkTouchOrWhenItFalls() {
        floor(170300, 170300, 6);
        class_2338 egg = new class_2338(170301, 65, 170301);
        set(overworld(), egg, ModBlocks.LIMBO_EGG.get());
        // The player stands 3 blocks from the egg and breaks it by hand.
        goTo(overworld(), 170301.5, 65, 170304.5);
        breakBlock(egg);
        List<LimboPhantomEntity> hatched = near(overworld(), LimboPhantomEntity.class, egg, 1);
        assertEquals(1, hatched.size());
        assertTrue(near(overworld(), class_1542.class, egg, 2).isEmpty());
        // The hatched phantom is persistent and has 60 health, and no item drops alongside it.
        assertTrue(hatched.get(0).method_5647(new class_2487()).method_10577("PersistenceRequired"));
        assertEquals(60F, hatched.get(0).method_6032());
        hatched.get(0).method_31472();

        player().method_6122(class_1268.field_5808, silkPick());
        set(overworld(), egg, ModBlocks.LIMBO_EGG.get());
        breakBlock(egg);
        // With the silk pickaxe no phantom hatches, and one LIMBO_EGG_ITEM drops instead.
        assertTrue(near(overworld(), LimboPhantomEntity.class, egg, 2).isEmpty());
        List<class_1542> kept = near(overworld(), class_1542.class, egg, 2);
        assertTrue(kept.size() == 1 && kept.get(0).method_6983().method_31574(ModBlocks.LIMBO_EGG_ITEM.get()));
        kept.forEach(class_1297::method_31472);

        // An egg with nothing under it falls to the floor without hatching.
        set(overworld(), egg.method_10086(4), ModBlocks.LIMBO_EGG.get());
        // 20 ticks let the egg fall from 4 above to y 65, where it rests on the floor intact.
        tick(20);
        assertTrue(overworld().method_8320(egg.method_10086(4)).method_26215());
        assertTrue(is(overworld(), egg, ModBlocks.LIMBO_EGG.get()));
        assertTrue(near(overworld(), LimboPhantomEntity.class, egg, 6).isEmpty());
        set(overworld(), egg, class_2246.field_10124);
    }

    @Test
    void aPhantomBitesAndCarriesAMobThenLetsGoButIgnoresTheFullLimboSet() {
        floor(170310, 170300, 4);
        class_1308 cow = spawn(overworld(), class_1299.field_6085, 170311.5, 65, 170301.5);
        LimboPhantomEntity phantom = spawn(overworld(), ModEntities.LIMBO_PHANTOM.get(), 170311.5, 66, 170302.5);
        // Ticks up to 60 until the cow is hurt; one bite targets it and leaves it at 1 health.
        for (int i = 0; i < 60 && cow.method_6032() == cow.method_6063(); i++) tick(1);
        assertEquals(cow, phantom.method_5968());
        assertEquals(1F, cow.method_6032());
        tick(1);
        // A tick later field_5960 is set, and the cow hangs below the phantom at the phantom's y
        // minus its own height minus 0.15.
        assertTrue(cow.field_5960);
        assertEquals(phantom.method_23318() - cow.method_17682() - 0.15, cow.method_23318(), 1e-6);
        // Held for 100 ticks, then dropped with its collision back.
        tick(101);
        // After 101 more ticks the hold has ended and field_5960 is cleared.
        assertFalse(cow.field_5960);
        cow.method_31472();

        // Pinned, so it stays beside the player for the target checks.
        phantom.method_5977(true);
        goTo(overworld(), 170311.5, 65, 170303.5);
        for (var piece : List.of(ModArmor.LIMBO_HELMET, ModArmor.LIMBO_CHESTPLATE, ModArmor.LIMBO_LEGGINGS, ModArmor.LIMBO_BOOTS))
            player().method_5673(((net.minecraft.class_1738) piece.get()).method_7685(), new class_1799(piece.get()));
        // Wearing all four Limbo pieces, the player is not taken as a target.
        phantom.method_5980(player());
        assertNull(phantom.method_5968());
        // Removing only the boots is enough for the phantom to target the player.
        player().method_5673(class_1304.field_6166, class_1799.field_8037);
        phantom.method_5980(player());
        assertEquals(player(), phantom.method_5968());
        phantom.method_31472();
    }

    @Test
    void phantomsSpawnAroundAPlayerInLimboUpToFive() {
        class_3218 limbo = limbo();
        set(limbo, new class_2338(5000, 99, 5000), ModBlocks.FAKE_BEDROCK.get());
        goTo(limbo, 5000.5, 100, 5000.5);
        class_2338 at = new class_2338(5000, 100, 5000);
        // Up to ten waits of 200 ticks, stopping once any phantom is within 64 blocks.
        for (int i = 0; i < 10 && near(limbo, LimboPhantomEntity.class, at, 64).isEmpty(); i++) tick(200);
        List<LimboPhantomEntity> spawned = near(limbo, LimboPhantomEntity.class, at, 64);
        assertFalse(spawned.isEmpty());
        for (LimboPhantomEntity p : spawned) {
            // Horizontal distance from the player must be 18 to 42, and height 106 to 124, 6 to 24
            // above the player.
            double d = Math.hypot(p.method_23317() - 5000.5, p.method_23321() - 5000.5);
            assertTrue(d >= 18 && d <= 42 && p.method_23318() >= 106 && p.method_23318() <= 124, p.method_19538().toString());
            p.method_31472();
        }
        // Five phantoms near the player: no more come.
        for (int i = 0; i < 5; i++) spawn(limbo, ModEntities.LIMBO_PHANTOM.get(), 5010.5, 140, 5000.5).method_5977(true);
        tick(400);
        assertEquals(5, near(limbo, LimboPhantomEntity.class, at, 64).size());
        near(limbo, LimboPhantomEntity.class, at, 64).forEach(class_1297::method_31472);
    }

    @Test
    void naturalSpawnsOfOtherMobsAreRefusedInLimbo() {
        // Finalised with reason field_16459, the zombie in Limbo is removed at once; the one
        // finalised with field_16465 below stays alive.
        class_1308 zombie = spawn(limbo(), class_1299.field_6051, 5100.5, 100, 5100.5);
        zombie.method_5943(limbo(), limbo().method_8404(zombie.method_24515()), class_3730.field_16459, null, null);
        assertTrue(zombie.method_31481());
        class_1308 egged = spawn(limbo(), class_1299.field_6051, 5100.5, 100, 5102.5);
        egged.method_5943(limbo(), limbo().method_8404(egged.method_24515()), class_3730.field_16465, null, null);
        assertFalse(egged.method_31481());
        egged.method_31472();
    }
}
