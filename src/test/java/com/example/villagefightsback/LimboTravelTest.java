/*
 * Tests travel into and out of Limbo on a running server: potions, falls into the void, General
 * Darius's beam, beds, portals and the Limbo pickaxe. Small static helpers look up the Limbo
 * level, move the player, place and test blocks, and count inventory items. Each test builds its
 * own floor or frame at coordinates near 170000, so tests do not share ground. The home hook runs
 * after every test and clears the omen effect, the creative flag and the inventory, then stands
 * the player on stone at (170000, 65, 170000), so each test starts from the same place and state.
 * Many checks depend on tick counts: potions get 33 ticks to act, and a survival player needs 40
 * ticks in a portal.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.platform.PersistentData;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J40 banishment, J41 return by bed, J45 the Limbo portal, J46 the Limbo pickaxe. */
class LimboTravelTest extends ModStart {
    /**
     * Looked up by the LimboDimension.LIMBO key on each call, so every test gets the server's
     * current Limbo level.
     */
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    /**
     * The key of the player's current level; tests compare it with LimboDimension.LIMBO or a level
     * key of class_1937 to tell where a trip ended.
     */
    private static class_5321<class_1937> dim() {
        return player().method_37908().method_27983();
    }

    /**
     * The second call resets the player's motion, so a position asserted after a trip is not
     * shifted by leftover velocity.
     */
    private static void goTo(class_3218 level, double x, double y, double z) {
        player().method_14251(level, x, y, z, 0, 0);
        player().method_18799(class_243.field_1353);
    }

    private static void set(class_3218 level, int x, int y, int z, class_2248 block) {
        level.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    private static boolean is(class_3218 level, int x, int y, int z, class_2248 block) {
        return level.method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    /**
     * Lays a size-by-size square of stone at y 64, so anything placed at y 65 has ground under it;
     * floor(170020, 170020, 12) covers x and z 170020 through 170031.
     */
    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++) set(overworld(), x, 64, z, class_2246.field_10340);
    }

    /**
     * Adds up stack sizes over every slot holding the item, so split stacks count together; two
     * slots with one book each give 2.
     */
    private static int count(class_1792 item) {
        int n = 0;
        for (int i = 0; i < player().method_31548().method_5439(); i++)
            if (player().method_31548().method_5438(i).method_31574(item)) n += player().method_31548().method_5438(i).method_7947();
        return n;
    }

    /** Stands the player on a block at (x, 64, z) of the overworld, then has them drink a Limbo potion. */
    private static void banishFrom(int x, int z) {
        set(overworld(), x, 64, z, class_2246.field_10340);
        // The centre of the block's top, so a later return is expected at (x + 0.5, 65, z + 0.5).
        goTo(overworld(), x + 0.5, 65, z + 0.5);
        use(new class_1799(ModItems.LIMBO_POTION.get()));
        // Every drink in these tests gets the same 33 ticks before its effect is checked.
        tick(33);
        // Fails the calling test at once if the banishment did not happen, so bed checks never run
        // from the overworld.
        assertEquals(LimboDimension.LIMBO, dim());
    }

    /**
     * Scans columns -10 to 9 on both axes at y 61, inside the shell that runs from -11 to 10, and
     * returns the first Limbo bed block found. With x outer and z inner, the half with the lower z
     * is found first at that x.
     */
    private static class_2338 limboBed() {
        for (int x = -10; x <= 9; x++)
            for (int z = -10; z <= 9; z++)
                if (is(limbo(), x, 61, z, ModBlocks.LIMBO_BED.get())) return new class_2338(x, 61, z);
        // The test that asked fails here if the cube holds no bed.
        throw new AssertionError("no Limbo bed in the cube");
    }

    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6016(ModEffects.VERY_BAD_OMEN.get());
        // Turns off the flag that aCreativePlayerCrossesAtOnce sets, so later portal tests see the
        // survival wait again.
        player().method_31549().field_7477 = false;
        // Empties every slot, so count() in the next test starts from zero and no pickaxe or
        // potion is left in hand.
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        set(overworld(), 170000, 64, 170000, class_2246.field_10340);
        goTo(overworld(), 170000.5, 65, 170000.5);
    }

    @Test
    void limboExistsFromTheStartWithItsCubeBedAndNest() {
        assertEquals(384, limbo().method_31605());
        // Opposite corners of the shell, (-11, 60, -11) and (10, 81, 10), bound a 22-block cube
        // around the origin.
        assertTrue(is(limbo(), -11, 60, -11, ModBlocks.FAKE_BEDROCK.get()) && is(limbo(), 10, 81, 10, ModBlocks.FAKE_BEDROCK.get()));
        // limboBed returns the half with the lower z, so the block at z + 1 must be the other
        // half.
        assertTrue(is(limbo(), limboBed().method_10263(), 61, limboBed().method_10260() + 1, ModBlocks.LIMBO_BED.get()));
        assertTrue(is(limbo(), -8, 82, -8, class_2246.field_22109));
        assertTrue(limbo().method_17984().contains(new class_1923(-2, -2).method_8324()));
    }

    @Test
    void drinkingTheLimboPotionBanishesWithBookAndWarningOnce() {
        // As for a player who has never been to Limbo.
        PersistentData.of(player()).method_10566("PlayerPersisted", new class_2487());
        // said counts only console lines from this index on, so warnings from earlier tests do not
        // add up.
        int from = server().console.size();
        // A stack of two: one is drunk here, one must stay in hand, and that one is drunk later
        // inside Limbo.
        use(new class_1799(ModItems.LIMBO_POTION.get(), 2));
        tick(33);
        assertEquals(LimboDimension.LIMBO, dim());
        // The arrival point is (0.5, 61, 0.5), the centre of the cube's floor.
        assertEquals(new class_243(0.5, 61, 0.5), player().method_19538());
        assertEquals(1, player().method_6047().method_7947());
        // Drinking leaves exactly one field_8469 item; after the next drink that item is what the
        // main hand holds.
        assertEquals(1, count(class_1802.field_8469));
        assertEquals(1, count(ModItems.LIMBO_BOOK.get()));
        tick(5);
        assertEquals(1, said("Get out. Now.", from));

        // Drunk in Limbo it sends the player out (no leash: the world spawn); no second book, a second warning.
        use(player().method_6047());
        tick(33);
        assertEquals(class_1937.field_25179, dim());
        assertTrue(player().method_6047().method_31574(class_1802.field_8469));
        // A third potion drunk in the overworld banishes again. The book count stays 1, since the
        // book from the first trip is kept and no new one is given, while the warning count rises
        // to 2.
        use(new class_1799(ModItems.LIMBO_POTION.get()));
        tick(33);
        assertEquals(1, count(ModItems.LIMBO_BOOK.get()));
        assertEquals(2, said("Get out. Now.", from));
    }

    @Test
    void aVolatilePotionBanishesWhatItSplashesButTheThrowerAndAWither() {
        // The 12-by-12 floor holds the player at z 170022.5, the zombie and wither 3 blocks off at
        // z 170025.5, and the cow 9 blocks off at z 170031.5.
        floor(170020, 170020, 12);
        goTo(overworld(), 170022.5, 65, 170022.5);
        class_1297 zombie = spawn(class_1299.field_6051, 170022.5, 65, 170025.5);
        class_1297 wither = spawn(ModEntities.EMERALD_WITHER.get(), 170023.5, 65, 170025.5);
        class_1297 cow = spawn(class_1299.field_6085, 170022.5, 65, 170031.5);
        // The potion is thrown by use; 10 ticks let it land and act.
        use(new class_1799(ModItems.VOLATILE_LIMBO_POTION.get()));
        tick(10);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        assertEquals(class_1937.field_25179, dim());
        // The cow, 9 blocks out, is past the splash. The wither is as close as the zombie but is
        // spared. Both are still found in the overworld by UUID.
        assertEquals(cow, overworld().method_14190(cow.method_5667()));
        assertEquals(wither, overworld().method_14190(wither.method_5667()));
        cow.method_31472();
        wither.method_31472();
        // Banished zombies would hunt the player in Limbo in later tests.
        limbo().method_14190(zombie.method_5667()).method_31472();
    }

    @Test
    void fallingIntoTheVoidRelaysOverworldToLimboToTheEnd() {
        // y -200 lies below the overworld's floor; a single tick is enough for the fall to be
        // caught and relayed.
        goTo(overworld(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(LimboDimension.LIMBO, dim());
        // The player arrives high in Limbo, above y 300.
        assertTrue(player().method_23318() > 300);
        // The cancelled void damage still made the player briefly invulnerable, as in the game.
        tick(10);
        // The same fall under Limbo sends the player on to the End. Health is still 20, so the
        // cancelled void damage cost nothing.
        goTo(limbo(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(class_1937.field_25181, dim());
        assertEquals(20F, player().method_6032());
        // Out of the End the void hurts as usual.
        tick(10);
        // A fall from the End keeps the player in the End and costs 4 health, 20 down to 16.
        goTo(player().method_51469(), 170000.5, -200, 170000.5);
        tick(1);
        assertEquals(class_1937.field_25181, dim());
        assertEquals(16F, player().method_6032());
    }

    @Test
    void generalDariusUnderHalfHealthBeamsAMonsterToLimbo() {
        floor(170040, 170040, 12);
        // Darius and a zombie 6 blocks away along z, both on a 12-by-12 floor.
        GeneralDariusEntity darius = spawn(ModEntities.GENERAL_DARIUS.get(), 170042.5, 65, 170042.5);
        class_1297 zombie = spawn(class_1299.field_6051, 170042.5, 65, 170048.5);
        // 40 percent of max health is under the half the test name sets as the trigger; two ticks
        // later the zombie must be found in Limbo.
        darius.method_6033(darius.method_6063() * 0.4F);
        tick(2);
        assertNotNull(limbo().method_14190(zombie.method_5667()));
        darius.method_31472();
        limbo().method_14190(zombie.method_5667()).method_31472();
    }

    @Test
    void theLimboBedOrAnyBedInLimboReturnsThePlayerWhereTheyLeft() {
        // First case: using the cube's own Limbo bed.
        banishFrom(170060, 170060);
        // Using the bed with an empty hand puts the player back on the exact spot banishFrom stood
        // them on, and leaves them not sleeping.
        assertEquals(class_1269.field_21466, useOn(limboBed(), class_1799.field_8037));
        assertEquals(class_1937.field_25179, dim());
        assertEquals(new class_243(170060.5, 65, 170060.5), player().method_19538());
        assertFalse(player().method_6113());

        // The second trip starts 4 blocks along x from the first, so the two return points differ.
        banishFrom(170064, 170060);
        // A column clear of the cube's own bed, which lies at a random spot.
        int x = limboBed().method_10263() == 3 ? 5 : 3;
        class_2338 foot = new class_2338(x, 61, 3);
        // The player faces 180 before placing, so the bed's other half goes to z 2; both z 2 and z
        // 3 are cleared at the end, so later tests find only the cube's bed.
        player().method_36456(180);
        // Using the item on the block below puts the bed's foot at (x, 61, 3).
        useOn(foot.method_10074(), new class_1799(class_2246.field_10069));
        // Any bed in Limbo, not only the mod's, returns the player to where the second banishment
        // started. Its use result differs from the Limbo bed's.
        assertEquals(class_1269.field_5812, useOn(foot, class_1799.field_8037));
        assertEquals(new class_243(170064.5, 65, 170060.5), player().method_19538());
        // The placed bed stays where it was after the return.
        assertTrue(is(limbo(), x, 61, 3, class_2246.field_10069));
        set(limbo(), x, 61, 3, class_2246.field_10124);
        set(limbo(), x, 61, 2, class_2246.field_10124);
    }

    @Test
    void afterTenSecondsInLimboTheBedReturnsToTheWorldSpawn() {
        // 220 ticks is past the ten seconds, or 200 ticks, in the test name. From then on the bed
        // no longer returns to the banish spot but to the overworld spawn, at the centre of that
        // block.
        banishFrom(170068, 170060);
        tick(220);
        useOn(limboBed(), class_1799.field_8037);
        class_2338 spawn = overworld().method_43126();
        assertEquals(class_1937.field_25179, dim());
        assertEquals(spawn.method_10263() + 0.5, player().method_23317());
        assertEquals(spawn.method_10260() + 0.5, player().method_23321());
    }

    /** A 2x3 frame (no corners) of the block along x with its interior's bottom-left at (x, 65, z); returns the block under it. */
    private static class_2338 frame(int x, int z, class_2248 block) {
        // The bottom and top rows, at y 64 and 68, cover only the two interior columns x and x +
        // 1, which leaves out the corners.
        for (int i = 0; i < 2; i++) {
            set(overworld(), x + i, 64, z, block);
            set(overworld(), x + i, 68, z, block);
        }
        // The side columns at x - 1 and x + 2 span y 65 to 67, making a 2-wide, 3-tall interior.
        // For example, frame(170400, 170440) fills x 170399 and 170402 on those rows.
        for (int j = 65; j <= 67; j++) {
            set(overworld(), x - 1, j, z, block);
            set(overworld(), x + 2, j, z, block);
        }
        // A bottom frame block; using flint on it lights the frame.
        return new class_2338(x, 64, z);
    }

    /** A frame position whose chunk and 1/16 cell do not drift, so the trip goes to the cell. */
    private static int plainX(int from, int z) {
        // Uses Limbo's own seed, so LimboDrift gives the same types that shape the terrain.
        long seed = limbo().method_8412();
        // Steps x one chunk at a time and returns the first x whose chunk (x >> 4) and whose 1/16
        // cell's chunk (floorDiv(x, 16) >> 4) are both NONE. For x = 170400 these are chunk 10650
        // and cell chunk 665.
        for (int x = from; ; x += 16)
            if (LimboDrift.type(seed, x >> 4, z >> 4) == LimboDrift.Type.NONE
                    && LimboDrift.type(seed, Math.floorDiv(x, 16) >> 4, Math.floorDiv(z, 16) >> 4) == LimboDrift.Type.NONE) return x;
    }

    /** A player who crossed a portal lately has to wait 300 ticks, as in the game. */
    private static void waitOutPortalCooldown() {
        // Ticks one at a time while method_30230 holds for the player, stopping as soon as it
        // turns false or after 300 ticks.
        for (int i = 0; i < 300 && player().method_30230(); i++) tick(1);
    }

    @Test
    void flintAndSteelOrAFireChargeLightsOnlyAWholeFrame() {
        // An x-axis frame of FAKE_OBSIDIAN; one side block at (170402, 66) is then removed, so the
        // frame is broken.
        class_2338 bottom = frame(170400, 170440, ModBlocks.FAKE_OBSIDIAN.get());
        set(overworld(), 170402, 66, 170440, class_2246.field_10124);
        goTo(overworld(), 170400.5, 65, 170443.5);
        class_1799 flint = new class_1799(class_1802.field_8884);
        // On the broken frame the flint still leaves a block at (170400, 65), but no portal
        // appears. The flint takes 1 damage.
        useOn(bottom, flint);
        assertTrue(is(overworld(), 170400, 65, 170440, class_2246.field_10036));
        assertEquals(1, flint.method_7919());

        set(overworld(), 170402, 66, 170440, ModBlocks.FAKE_OBSIDIAN.get());
        useOn(bottom, flint);
        // Once the frame is whole, all six interior blocks, x 170400 to 170401 and y 65 to 67,
        // become LIMBO_PORTAL with AXIS along x.
        for (int i = 0; i < 2; i++)
            for (int j = 65; j <= 67; j++) {
                assertTrue(is(overworld(), 170400 + i, j, 170440, ModBlocks.LIMBO_PORTAL.get()));
                assertEquals(class_2350.class_2351.field_11048, overworld().method_8320(new class_2338(170400 + i, j, 170440)).method_11654(LimboPortalBlock.AXIS));
            }
        // Lighting turns the frame's blocks into another block, checked at one bottom block and
        // one side block. The flint's damage reaches 2.
        assertTrue(is(overworld(), 170400, 64, 170440, class_2246.field_10540) && is(overworld(), 170399, 66, 170440, class_2246.field_10540));
        assertEquals(2, flint.method_7919());

        // A frame along z, lit with a fire charge, which is used up.
        for (int i = 0; i < 2; i++) {
            set(overworld(), 170410, 64, 170440 + i, ModBlocks.X_RAY_OBSIDIAN.get());
            set(overworld(), 170410, 68, 170440 + i, ModBlocks.X_RAY_OBSIDIAN.get());
        }
        // Side columns at z 170439 and 170442, so the interior runs along z at x 170410.
        for (int j = 65; j <= 67; j++) {
            set(overworld(), 170410, j, 170439, ModBlocks.X_RAY_OBSIDIAN.get());
            set(overworld(), 170410, j, 170442, ModBlocks.X_RAY_OBSIDIAN.get());
        }
        // Of two charges, lighting uses one and leaves 1. The portal block at (170410, 66, 170441)
        // gets AXIS along z.
        class_1799 charges = new class_1799(class_1802.field_8814, 2);
        useOn(new class_2338(170410, 64, 170440), charges);
        assertEquals(class_2350.class_2351.field_11051, overworld().method_8320(new class_2338(170410, 66, 170441)).method_11654(LimboPortalBlock.AXIS));
        assertEquals(1, charges.method_7947());
    }

    @Test
    void aSurvivalPlayerCrossesAfterTwoSecondsAnimalsAndItemsAtOnceBothWays() {
        // plainX keeps both the frame's chunk and its Limbo cell free of drift, so the player
        // arrives at the plain 1/16 cell.
        int x = plainX(170400, 170400);
        useOn(frame(x, 170400, ModBlocks.FAKE_OBSIDIAN.get()), new class_1799(class_1802.field_8884));
        // Earlier tests may have put the player through a portal, and the cooldown would delay
        // this crossing.
        waitOutPortalCooldown();
        goTo(overworld(), x + 0.5, 65, 170400.5);
        // After 39 ticks in the portal the player is still in the overworld; the 40th tick carries
        // them over.
        tick(39);
        assertEquals(class_1937.field_25179, dim());
        tick(1);
        // Into Limbo at the 1/16 cell, on a new portal floating at y 128.
        int cx = Math.floorDiv(x, 16), cz = Math.floorDiv(170400, 16);
        assertEquals(LimboDimension.LIMBO, dim());
        // The player lands at the cell corner on y 128. The new portal's interior column cx + 1
        // reaches y 130, and its frame's block sits at y 127.
        assertEquals(new class_2338(cx, 128, cz), player().method_24515());
        assertTrue(is(limbo(), cx + 1, 130, cz, ModBlocks.LIMBO_PORTAL.get()) && is(limbo(), cx, 127, cz, class_2246.field_10540));
        // Standing in it, the player does not bounce back.
        tick(5);
        assertEquals(LimboDimension.LIMBO, dim());

        // A cow in the Limbo portal crosses at once, out by the cell scaled up by 16, into the first portal.
        class_1297 cow = class_1299.field_6085.method_5883(limbo());
        cow.method_5808(cx + 1.5, 128, cz + 0.5, 0, 0);
        limbo().method_8649(cow);
        tick(1);
        // Found in the overworld by UUID, standing in a LIMBO_PORTAL block of the first frame.
        class_1297 out = overworld().method_14190(cow.method_5667());
        assertTrue(overworld().method_8320(out.method_24515()).method_27852(ModBlocks.LIMBO_PORTAL.get()));
        // Another cow walking into the overworld portal lands in the Limbo portal already there.
        class_1297 cow2 = spawn(class_1299.field_6085, x + 1.5, 65, 170400.5);
        tick(1);
        class_1297 back = limbo().method_14190(cow2.method_5667());
        assertEquals(128, back.method_24515().method_10264());
        assertTrue(Math.abs(back.method_23317() - cx) < 3 && Math.abs(back.method_23321() - cz) < 1);
        out.method_31472();
        back.method_31472();
        // An item crosses at once too.
        class_1542 item = new class_1542(overworld(), x + 1.5, 65, 170400.5, new class_1799(class_1802.field_8884));
        item.method_6988();
        overworld().method_8649(item);
        tick(1);
        // The item keeps its UUID across, so it can be looked up in Limbo.
        class_1297 carried = limbo().method_14190(item.method_5667());
        assertNotNull(carried);
        carried.method_31472();
    }

    @Test
    void aCreativePlayerCrossesAtOnce() {
        // Another drift-free spot, at z 171000, away from the survival test's frame.
        int x = plainX(170420, 171000);
        useOn(frame(x, 171000, ModBlocks.FAKE_OBSIDIAN.get()), new class_1799(class_1802.field_8884));
        player().method_31549().field_7477 = true;
        waitOutPortalCooldown();
        goTo(overworld(), x + 0.5, 65, 171000.5);
        // In creative, one tick in the portal is enough.
        tick(1);
        assertEquals(LimboDimension.LIMBO, dim());
    }

    /**
     * Item entities passing method_5805 inside the block's box, grown by 1.5 on each side.
     */
    private static List<class_1542> items(class_2338 pos) {
        return overworld().method_8390(class_1542.class, new class_238(pos).method_1014(1.5), class_1297::method_5805);
    }

    @Test
    void theLimboPickaxeBreaksBedrockClassBlocksAtAHitAndOnlyTheModsDropThemselves() {
        // The player stands at z 170498.5, two blocks from the row of targets at z 170500.
        goTo(overworld(), 170500.5, 65, 170498.5);
        class_1799 pick = new class_1799(ModItems.LIMBO_PICKAXE.get());
        player().method_6122(class_1268.field_5808, pick);
        // Two vanilla blocks come first, then three of the mod's. Index 2 onward must drop exactly
        // one of itself, and the first two must drop nothing.
        class_2248[] blocks = {class_2246.field_9987, class_2246.field_38420, ModBlocks.FAKE_BEDROCK.get(),
                ModBlocks.X_RAY_BEDROCK.get(), ModBlocks.OBLITERATION_FURNACE.get()};
        for (int i = 0; i < blocks.length; i++) {
            // Placed 3 apart along x, so items() around one block never reaches another block's
            // drop.
            class_2338 pos = new class_2338(170500 + 3 * i, 64, 170500);
            overworld().method_8652(pos, blocks[i].method_9564(), 3);
            // One attackBlock call is a single hit, and the block must be gone right after it.
            player().field_13974.attackBlock(pos, class_2350.field_11036);
            assertTrue(overworld().method_8320(pos).method_26215(), blocks[i].toString());
            List<class_1542> drops = items(pos);
            assertEquals(i >= 2 ? 1 : 0, drops.size(), blocks[i].toString());
            if (i >= 2) assertTrue(drops.get(0).method_6983().method_31574(blocks[i].method_8389()));
            drops.forEach(class_1297::method_31472);
        }
        // Each of the five breaks costs the pickaxe 1 damage.
        assertEquals(5, pick.method_7919());
    }

    @Test
    void withoutThePickaxeOrInCreativeNothingBreaks() {
        goTo(overworld(), 170520.5, 65, 170498.5);
        class_2338 furnace = new class_2338(170520, 64, 170500), bedrock = new class_2338(170522, 64, 170500);
        overworld().method_8652(furnace, ModBlocks.OBLITERATION_FURNACE.get().method_9564(), 3);
        overworld().method_8652(bedrock, class_2246.field_9987.method_9564(), 3);
        int from = server().console.size();
        player().field_13974.attackBlock(furnace, class_2350.field_11036);
        player().field_13974.attackBlock(bedrock, class_2350.field_11036);
        // Two bare-hand hits give exactly one console line between them, and both blocks stay in
        // place.
        assertEquals(List.of("You need a Limbo Pickaxe to mine that!"), server().console.subList(from, server().console.size()));
        player().method_6122(class_1268.field_5808, new class_1799(ModItems.LIMBO_PICKAXE.get()));
        // With the pickaxe in hand but the creative flag on, the bedrock still does not break and
        // the pickaxe takes no damage.
        player().method_31549().field_7477 = true;
        player().field_13974.attackBlock(bedrock, class_2350.field_11036);
        assertTrue(is(overworld(), 170520, 64, 170500, ModBlocks.OBLITERATION_FURNACE.get()) && is(overworld(), 170522, 64, 170500, class_2246.field_9987));
        assertEquals(0, player().method_6047().method_7919());
    }
}
