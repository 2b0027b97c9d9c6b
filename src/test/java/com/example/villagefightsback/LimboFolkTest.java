/*
 * Tests the Limbo dimension, raid, sage, scythe, armour and beam on a running game, using helpers
 * inherited from ModStart. Each test moves the one shared player, builds a floor or village at its
 * own far-off coordinates, spawns entities, advances ticks and then checks entities, blocks,
 * effects, console lines and item data. The helpers here wrap the repeated steps: moving the
 * player, placing and reading overworld blocks, equipping the Limbo set and finding raiders around
 * a bell. Because every test reuses the same player and world, home() runs after each one and
 * returns the player to a fixed, bare state.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3675;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J47 the Limbo raid, J48 the Limbo sage, J49 the scythe, the Limbo set, elytra chestplate and beam. */
class LimboFolkTest extends ModStart {
    /**
     * The order must match the item array in wear(): index 0 takes the helmet, 1 the chest piece,
     * 2 the leggings and 3 the boots. home() walks the same array to empty those four slots.
     */
    private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /**
     * Looks the level up from the server under LimboDimension.LIMBO on each call. Tests use it to
     * place blocks there and to find entities that have left the overworld.
     */
    private static class_3218 limbo() {
        return server().method_3847(LimboDimension.LIMBO);
    }

    /**
     * Moves the player to x, y, z in the given level with both rotation arguments at 0, then
     * always makes the second call. Tests that need the player to face a direction depend on those
     * zero rotations.
     */
    private static void goTo(class_3218 level, double x, double y, double z) {
        player().method_14251(level, x, y, z, 0, 0);
        player().method_18799(class_243.field_1353);
    }

    /**
     * Every overworld block edit in these tests goes through here, always with the block's default
     * state and flag argument 3. The one exception is the fake bedrock laid in Limbo.
     */
    private static void set(int x, int y, int z, class_2248 block) {
        overworld().method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    /**
     * Reads only the overworld, so it cannot check blocks placed in limbo().
     */
    private static boolean is(int x, int y, int z, class_2248 block) {
        return overworld().method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    /**
     * Lays ground blocks at y 64 over a size by size square from x0, z0. For example,
     * floor(171600, 171600, 6) covers x and z 171600 to 171605, so mobs spawned at y 65 inside
     * that square stand on it.
     */
    private static void floor(int x0, int z0, int size) {
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++) set(x, 64, z, class_2246.field_10340);
    }

    /**
     * Checks only for the ModEffects.VERY_BAD_OMEN effect, not its level or time left.
     */
    private static boolean omened() {
        return player().method_6059(ModEffects.VERY_BAD_OMEN.get());
    }

    /**
     * The helmet, leggings and boots are fixed, so the full set can be tried with either the plain
     * or the elytra chest piece.
     */
    private static void wear(class_1792 chest) {
        class_1792[] set = {ModArmor.LIMBO_HELMET.get(), chest, ModArmor.LIMBO_LEGGINGS.get(), ModArmor.LIMBO_BOOTS.get()};
        for (int i = 0; i < 4; i++) player().method_5673(SLOTS[i], new class_1799(set[i]));
    }

    /**
     * Deals 100000 from the entity's own damage sources. That is far above any mob's health here,
     * so a target survives only if code under test steps in, as the scythe-save test expects for
     * the player.
     */
    private static void kill(class_1297 e) {
        e.method_5643(e.method_48923().method_51847(), 100000);
    }

    /**
     * Runs after every test, including failed ones. It strips effects, abilities, gear and
     * inventory, then parks the player on a single block far from all test areas.
     */
    @AfterEach
    void home() {
        // Time in Limbo brings a Very Bad Omen; it must not follow the player to other tests' villages.
        player().method_6012();
        // The raid and omen tests set this flag to true. Clearing it keeps the setting out of
        // later tests.
        player().method_31549().field_7477 = false;
        for (class_1304 slot : SLOTS) player().method_5673(slot, class_1799.field_8037);
        // Empties every index up to method_5439(), so scythes left by one test cannot charge or
        // save the player in another.
        for (int i = 0; i < player().method_31548().method_5439(); i++) player().method_31548().method_5447(i, class_1799.field_8037);
        player().method_23670();
        // Set to true by the bedrock pass-through check in the armour test. Resetting it keeps
        // that result from carrying over.
        player().field_5960 = false;
        player().method_14247();
        set(170000, 64, 170000, class_2246.field_10340);
        goTo(overworld(), 170000.5, 65, 170000.5);
    }

    @Test
    void halfAMinuteInLimboBringsAVeryBadOmen() {
        // A second outside Limbo resets its clock.
        tick(20);
        // Gives the player a block to stand on at y 100 in Limbo.
        limbo().method_8652(new class_2338(6000, 99, 6000), ModBlocks.FAKE_BEDROCK.get().method_9564(), 3);
        goTo(limbo(), 6000.5, 100, 6000.5);
        // Records the console length before the stay, and said() receives it together with the
        // expected line.
        int from = server().console.size();
        // After 560 ticks in Limbo the omen must still be missing. The next 40 ticks bring the
        // total to 600, and by then it must have arrived.
        tick(560);
        assertFalse(omened());
        tick(40);
        // The omen lasts 12000 ticks. The tolerance of 40 allows for it having been given at any
        // tick in the last 40-tick window and counting down since.
        assertEquals(12000, player().method_6112(ModEffects.VERY_BAD_OMEN.get()).method_5584(), 40);
        assertEquals(1, said("Incoming...", from));
    }

    /** A village (a bell) at (x, 65, z) with ground 22 blocks around (where phantoms come) and 60 to 70 blocks out (where raids come from). */
    private static class_2338 village(int x, int z) {
        // Visits all 141 × 141 offsets from -70 to 70 and keeps only those in the inner disc or
        // the outer ring.
        for (int dx = -70; dx <= 70; dx++)
            for (int dz = -70; dz <= 70; dz++) {
                double d = Math.hypot(dx, dz);
                // Because && binds tighter than ||, this reads d <= 22 or 60 <= d <= 70. For
                // example, (15, 15) gives d ≈ 21.2, inner ground; (42, 42) gives ≈ 59.4, no block;
                // (45, 45) gives ≈ 63.6, the ring.
                if (d <= 22 || d >= 60 && d <= 70) set(x + dx, 64, z + dz, class_2246.field_10340);
            }
        set(x, 65, z, class_2246.field_16332);
        // The bell's position is returned so callers can pass it to raiders() as the centre.
        return new class_2338(x, 65, z);
    }

    private static List<class_1309> raiders(class_2338 center) {
        // Passes 90 to method_1014 so the search reaches past the 70-block ring. Only living
        // class_3763 entities and Limbo phantoms count.
        return overworld().method_8390(class_1309.class, new class_238(center).method_1014(90),
                e -> e.method_5805() && (e instanceof class_3763 || e instanceof LimboPhantomEntity));
    }

    private static long count(List<class_1309> mobs, Class<?> type) {
        // Uses isInstance, so a subclass counts under its parent. count(wave, class_3763.class)
        // therefore includes any Limbo raiders that extend it.
        return mobs.stream().filter(type::isInstance).count();
    }

    private static void omen() {
        // Gives the same 12000-tick omen that the Limbo stay produces, without waiting for it.
        player().method_6092(new class_1293(ModEffects.VERY_BAD_OMEN.get(), 12000, 0, false, false, true));
    }

    @Test
    void theOmenNearAVillageStartsARaidOfLimboRaidersWithPhantomsAndAFinalEvoker() {
        class_2338 center = village(170300, 171700);
        // Set here and cleared again by home().
        player().method_31549().field_7477 = true;
        goTo(overworld(), 170302.5, 65, 171702.5);
        omen();
        int from = server().console.size();
        tick(20);
        // Twenty ticks beside the bell must use up the omen, and the taunt must appear exactly
        // once.
        assertFalse(omened());
        assertEquals(1, said("You should have left when I told you to.", from));
        // The first wave brings a batch of phantoms, counted as they arrive; then its vanilla
        // pillagers are swapped for Limbo ones.
        for (int i = 0; i < 400 && count(raiders(center), LimboPhantomEntity.class) == 0; i++) tick(1);
        long phantoms = count(raiders(center), LimboPhantomEntity.class);
        assertTrue(phantoms >= 2 && phantoms <= 3, "phantoms: " + phantoms);
        // Waits up to 100 ticks for the first Limbo pillager. The 2 extra ticks let the rest of
        // the wave be swapped before it is checked.
        for (int i = 0; i < 100 && count(raiders(center), LimboPillagerEntity.class) == 0; i++) tick(1);
        tick(2);
        List<class_1309> wave = raiders(center);
        assertEquals(4, count(wave, LimboPillagerEntity.class));
        // Every class_3763 in the wave must also be a LimboRaider, so no raider of the plain kind
        // is left unswapped.
        assertEquals(count(wave, class_3763.class), count(wave, LimboRaider.class));
        class_3763 raider = (class_3763) wave.stream().filter(e -> e instanceof LimboPillagerEntity).findFirst().get();
        // The raid is kept from a first-wave raider so it can still be checked after every raider
        // is gone.
        class_3765 raid = raider.method_16478();
        assertEquals(1, raider.method_16486());

        // Waves 2 to 5 follow each beaten wave; the last has one more Limbo evoker than the game sends.
        for (int w = 2; w <= 5; w++) {
            raiders(center).forEach(LimboFolkTest::kill);
            tick(303);
        }
        List<class_1309> last = raiders(center);
        assertEquals(2, count(last, LimboEvokerEntity.class));
        assertEquals(4, count(last, LimboVindicatorEntity.class));
        raiders(center).forEach(LimboFolkTest::kill);
        tick(1);
        // Checked one tick after the fifth wave is killed, on the raid object saved from wave one.
        assertFalse(raid.method_16504());
    }

    @Test
    void theOmenIsKeptAwayFromVillagesAndNearARunningLimboRaid() throws java.io.IOException {
        player().method_31549().field_7477 = true;
        // This spot is about 300 blocks from the village built later, so the omen given here must
        // last the 40 ticks.
        goTo(overworld(), 171500.5, 65, 171500.5);
        omen();
        tick(40);
        assertTrue(omened());

        class_2338 center = village(171200, 171200);
        goTo(overworld(), 171201.5, 65, 171201.5);
        tick(20);
        assertFalse(omened());
        // A second village 50 blocks away while that raid runs: the omen stays.
        set(171250, 65, 171200, class_2246.field_16332);
        goTo(overworld(), 171251.5, 65, 171201.5);
        omen();
        tick(40);
        assertTrue(omened());
        // Lets the first raid run for 300 ticks before its raiders are killed and the second bell
        // is taken away.
        tick(300);
        raiders(center).forEach(LimboFolkTest::kill);
        set(171250, 65, 171200, class_2246.field_10124);

        // The raid still runs when the world closes; in the next world it keeps no village from one.
        start();
        // The village is laid again and the flag set again before the omen is tried in the new
        // world.
        village(171200, 171200);
        player().method_31549().field_7477 = true;
        goTo(overworld(), 171201.5, 65, 171201.5);
        omen();
        tick(20);
        assertFalse(omened());
    }

    @Test
    void limboRaidersHitThreeTimesHarderShrugOffWallsAndCrammingAndTurnVexes() {
        floor(171600, 171600, 6);
        net.minecraft.class_1439 golem = spawn(class_1299.field_6147, 171601.5, 65, 171601.5);
        LimboVindicatorEntity vindicator = spawn(ModEntities.LIMBO_VINDICATOR.get(), 171602.5, 65, 171601.5);
        float before = golem.method_6032();
        // Waits up to 100 ticks for the golem's first loss of health.
        for (int i = 0; i < 100 && golem.method_6032() == before; i++) tick(1);
        // The loss must equal three times the vindicator's own class_5134.field_23721 value,
        // within 1e-4. For example, a value of 5 means 15 health lost.
        assertEquals(3 * vindicator.method_26825(class_5134.field_23721), before - golem.method_6032(), 1e-4);
        float health = vindicator.method_6032();
        for (var type : List.of(class_8111.field_42340, class_8111.field_42341)) {
            // Zeroed before each of the two hits, as the armour test also does between hits.
            vindicator.field_6008 = 0;
            vindicator.method_5643(new class_1282(type, null, null), 5);
            // Both damage types must leave the vindicator's health exactly where it was.
            assertEquals(health, vindicator.method_6032());
        }
        golem.method_31472();
        vindicator.method_31472();

        // A vex summoned by a Limbo evoker becomes a Limbo vex; another vex stays as it is.
        LimboEvokerEntity evoker = spawn(ModEntities.LIMBO_EVOKER.get(), 171603.5, 65, 171603.5);
        // The vex is made, placed and linked to the evoker with method_7178 before it is added to
        // the world.
        net.minecraft.class_1634 vex = class_1299.field_6059.method_5883(overworld());
        vex.method_5808(171604.5, 66, 171603.5, 0, 0);
        vex.method_7178(evoker);
        overworld().method_8649(vex);
        // Looked up by UUID, the added vex must be gone; a Limbo vex within 1 block of its spot
        // must stand in its place.
        assertEquals(null, overworld().method_14190(vex.method_5667()));
        List<LimboVexEntity> vexes = overworld().method_8390(LimboVexEntity.class, new class_238(vex.method_24515()).method_1014(1), class_1297::method_5805);
        // The replacement keeps the link to the evoker that summoned the original.
        assertEquals(evoker, vexes.get(0).method_7182());
        net.minecraft.class_1634 plain = spawn(class_1299.field_6059, 171604.5, 66, 171605.5);
        // A vex spawned without a Limbo evoker must still be found under its own UUID.
        assertEquals(plain, overworld().method_14190(plain.method_5667()));
        for (class_1297 e : List.of(vexes.get(0), plain, evoker)) e.method_31472();
    }

    @Test
    void aLimboRaiderBreaksThroughWallsButNotObsidianAndClimbsOnScaffold() {
        floor(171620, 171600, 14);
        // Builds a wall at x 171624 to 171626, y 65 to 66, z 171601 to 171603. The test x < 171626
        // makes the first two columns the breakable block and the last one class_2246.field_10540.
        for (int x = 171624; x <= 171626; x++)
            for (int y = 65; y <= 66; y++)
                for (int z = 171601; z <= 171603; z++) set(x, y, z, x < 171626 ? class_2246.field_10340 : class_2246.field_10540);
        class_1646 villager = spawn(class_1299.field_6077, 171633.5, 65, 171602.5);
        villager.method_5977(true);
        LimboPillagerEntity pillager = spawn(ModEntities.LIMBO_PILLAGER.get(), 171621.5, 65, 171602.5);
        // The pillager is aimed at the villager on the far side of the wall.
        pillager.method_5980(villager);
        // Stops once the pillager passes x 171627.5, beyond the wall, or after 300 ticks.
        for (int i = 0; i < 300 && pillager.method_23317() < 171627.5; i++) tick(1);
        // Only the middle row, z 171602, is checked: both breakable columns must be gone while the
        // field_10540 column stays.
        assertTrue(is(171624, 65, 171602, class_2246.field_10124) && is(171625, 65, 171602, class_2246.field_10124));
        assertTrue(is(171626, 65, 171602, class_2246.field_10540));

        // The target up on a block of stone: the raider digs in and builds scaffold under itself.
        for (int x = 171630; x <= 171632; x++)
            for (int y = 65; y <= 67; y++) set(x, y, 171602, class_2246.field_10340);
        villager.method_5808(171631.5, 68, 171602.5, 0, 0);
        pillager.method_5808(171628.5, 65, 171602.5, 0, 0);
        boolean scaffold = false;
        // Each tick rescans x 171628 to 171633, y 65 to 68, for cheap scaffold. The |= keeps a
        // find, and the loop ends at the first one or after 300 ticks.
        for (int i = 0; i < 300 && !scaffold; i++) {
            tick(1);
            for (int x = 171628; x <= 171633; x++)
                for (int y = 65; y <= 68; y++) scaffold |= is(x, y, 171602, ModBlocks.CHEAP_SCAFFOLD.get());
        }
        assertTrue(scaffold);
        villager.method_31472();
        pillager.method_31472();
    }

    /** A villager added at (x, 65, z); with a profession, as one loaded from the world with it. */
    private static class_1646 villager(double x, double z, class_3852 profession, int level) {
        class_1646 v = class_1299.field_6077.method_5883(overworld());
        v.method_5808(x, 65, z, 0, 0);
        // The level is set only with a profession; a null profession leaves the villager at its
        // default data.
        if (profession != null) v.method_7195(new class_3850(profession, level));
        overworld().method_8649(v);
        return v;
    }

    @Test
    void aVillagerWithoutAProfessionNextToABrainNodeBecomesALimboSage() {
        floor(170900, 170900, 10);
        set(170902, 65, 170902, ModBlocks.VILLAGE_BRAIN_NODE.get());
        class_1646 far = villager(170907.5, 170907.5, null, 1);
        // The near villager stands 1.5 blocks east of the node; the far one is 5.5 blocks off on
        // both axes, about 7.8 blocks away.
        class_1646 near = villager(170903.5, 170902.5, null, 1);
        tick(2);
        assertEquals(ModVillagers.LIMBO_SAGE.get(), near.method_7231().method_16924());
        assertEquals(class_3852.field_17051, far.method_7231().method_16924());
        // The node has one place: a second villager beside it stays without a profession.
        class_1646 second = villager(170901.5, 170902.5, null, 1);
        tick(2);
        assertEquals(class_3852.field_17051, second.method_7231().method_16924());
        set(170902, 65, 170902, class_2246.field_10124);
        // The node's village is gone: so is everyone it gathered.
        overworld().method_8390(class_1309.class, new class_238(170902, 60, 170902, 170903, 70, 170903).method_1014(24), e -> !(e instanceof net.minecraft.class_1657)).forEach(class_1297::method_31472);
    }

    @Test
    void theSageSellsLimboWaresForEmeralds() {
        floor(170920, 170900, 4);
        class_1646 novice = villager(170921.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 1);
        goTo(overworld(), 170921.5, 65, 170903.5);
        // The player interacts with the novice using the main hand, which must make the player its
        // trading partner.
        player().method_7287(novice, class_1268.field_5808);
        assertEquals(player(), novice.method_8257());
        Set<class_1792> wares = Set.of(ModBlocks.FAKE_BEDROCK_ITEM.get(), ModItems.LIMBO_BOOK.get(), ModItems.FORGOTTEN_POWDER.get());
        // A level 1 sage must offer exactly two trades. Each costs class_1802.field_8687 and sells
        // one of the three wares.
        assertEquals(2, novice.method_8264().size());
        for (class_1914 offer : novice.method_8264()) {
            assertTrue(offer.method_8246().method_31574(class_1802.field_8687));
            assertTrue(wares.contains(offer.method_8250().method_7909()));
        }
        class_1646 master = villager(170923.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 5);
        for (class_1914 offer : master.method_8264()) {
            assertTrue(offer.method_8250().method_7942(), "enchanted tool");
            // Each master offer's first cost stack must hold at least 56 items.
            assertTrue(offer.method_8246().method_7947() >= 56);
        }
        novice.method_31472();
        master.method_31472();
    }

    @Test
    void theSageThrowsAVolatilePotionAtABigMonsterOnly() {
        floor(170940, 170900, 12);
        class_1646 sage = villager(170941.5, 170901.5, ModVillagers.LIMBO_SAGE.get(), 1);
        class_1308 zombie = spawn(class_1299.field_6051, 170946.5, 65, 170901.5);
        zombie.method_5977(true);
        // After 41 ticks the ordinary zombie must still be in the overworld.
        tick(41);
        assertEquals(zombie, overworld().method_14190(zombie.method_5667()));
        class_1308 ravager = spawn(ModEntities.LIMBO_RAVAGER.get(), 170947.5, 65, 170907.5);
        ravager.method_5977(true);
        // Polls for up to 60 ticks until the Limbo ravager can no longer be found in the
        // overworld; it must then be found in Limbo.
        for (int i = 0; i < 60 && overworld().method_14190(ravager.method_5667()) != null; i++) tick(1);
        assertNotNull(limbo().method_14190(ravager.method_5667()));
        assertEquals(sage, overworld().method_14190(sage.method_5667()));
        // The ravager is fetched from limbo() here, because it no longer exists in the overworld.
        for (class_1297 e : List.of(limbo().method_14190(ravager.method_5667()), zombie, sage)) e.method_31472();
    }

    @Test
    void theScytheReapsSoulsOfWorthyVictimsUpToEight() {
        floor(171700, 171700, 6);
        goTo(overworld(), 171701.5, 65, 171701.5);
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        // The scythe goes in the main hand, and one tick passes before the attacks.
        player().method_6122(class_1268.field_5808, scythe);
        tick(1);
        int from = server().console.size();
        class_1308 zombie = spawn(class_1299.field_6051, 171701.5, 65, 171702.5);
        class_1308 chicken = spawn(class_1299.field_6132, 171702.5, 65, 171701.5);
        // Up to 20 rounds, each striking whichever of the two is still alive and then waiting 11
        // ticks.
        for (int i = 0; i < 20 && (zombie.method_5805() || chicken.method_5805()); i++) {
            if (zombie.method_5805()) player().method_7324(zombie);
            if (chicken.method_5805()) player().method_7324(chicken);
            tick(11);
        }
        // Both victims are killed, but only one soul must be counted, with one matching console
        // line.
        assertEquals(1, LimboScytheItem.souls(scythe));
        assertEquals(1, said("The scythe takes a soul (1/8).", from));
        // Writes 8 under the same "vgun_souls" key the other scythe tests use, the limit named in
        // the test.
        scythe.method_7948().method_10569("vgun_souls", 8);
        class_1308 another = spawn(class_1299.field_6051, 171701.5, 65, 171702.5);
        for (int i = 0; i < 20 && another.method_5805(); i++) {
            player().method_7324(another);
            tick(11);
        }
        assertEquals(8, LimboScytheItem.souls(scythe));
        // A ninth kill must leave the count at 8 and print no "(9/8)" line.
        assertEquals(0, said("(9/8)", from));
    }

    @Test
    void chargedScythesSpendASoulEachToSaveTheirCarriersLife() {
        goTo(overworld(), 171710.5, 65, 171701.5);
        class_1799 a = new class_1799(ModItems.LIMBO_SCYTHE.get()), b = new class_1799(ModItems.LIMBO_SCYTHE.get());
        // Scythe a carries two souls in inventory index 3; scythe b carries one in the off hand,
        // so both places are covered.
        a.method_7948().method_10569("vgun_souls", 2);
        b.method_7948().method_10569("vgun_souls", 1);
        player().method_31548().method_5447(3, a);
        player().method_6122(class_1268.field_5810, b);
        int from = server().console.size();
        kill(player());
        assertTrue(player().method_5805());
        // After the save the player must stand at 10 health, with one soul taken from each scythe.
        assertEquals(10F, player().method_6032());
        assertEquals(1, LimboScytheItem.souls(a));
        assertEquals(0, LimboScytheItem.souls(b));
        assertTrue(player().method_6059(class_1294.field_5924) && player().method_6059(class_1294.field_5898) && player().method_6059(class_1294.field_5918));
        assertEquals(1, said("Every scythe you carry spends a soul to keep yours.", from));
        // Reads the player's progress on thevillagefightsback:limbo/scythe_save and expects
        // method_740 to return true.
        assertTrue(player().method_14236().method_12882(server().method_3851().method_12896(new class_2960("thevillagefightsback", "limbo/scythe_save"))).method_740());
    }

    @Test
    void theScytheRaisesTheBuriedFromTheirMemorialForASoul() {
        floor(171720, 171700, 8);
        GeneralDariusEntity darius = spawn(ModEntities.GENERAL_DARIUS.get(), 171722.5, 65, 171702.5);
        darius.method_5977(true);
        kill(darius);
        tick(1);
        class_2338 grave = null;
        // Scans an 8 × 5 × 8 box, x 171719 to 171726, y 63 to 67, z 171699 to 171706, around the
        // death spot. The last memorial found is kept.
        for (class_2338 p : class_2338.method_10097(new class_2338(171719, 63, 171699), new class_2338(171726, 67, 171706)))
            if (overworld().method_8320(p).method_27852(ModBlocks.MEMORIAL.get())) grave = p.method_10062();
        goTo(overworld(), 171721.5, 65, 171706.5);
        int from = server().console.size();
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        useOn(grave, scythe);
        // With no souls the use must only print the refusal and leave the memorial in place.
        assertEquals(1, said("The scythe holds no soul.", from));
        assertTrue(overworld().method_8320(grave).method_27852(ModBlocks.MEMORIAL.get()));

        scythe.method_7948().method_10569("vgun_souls", 1);
        useOn(grave, scythe);
        // With one soul the memorial block must be gone and the scythe left at 0 souls.
        assertTrue(overworld().method_8320(grave).method_26215());
        assertEquals(0, LimboScytheItem.souls(scythe));
        assertEquals(1, said("A soul returns to the village.", from));
        List<GeneralDariusEntity> risen = overworld().method_8390(GeneralDariusEntity.class, new class_238(grave).method_1014(2), class_1297::method_5805);
        assertEquals(1, risen.size());
        // The risen general must have a new UUID, so it is a new entity and not the old one.
        assertFalse(risen.get(0).method_5667().equals(darius.method_5667()));
        risen.get(0).method_31472();
    }

    @Test
    void theFullLimboSetWardsOffFireFallAndHarmAndBreaksSoftBlocks() {
        floor(171730, 171700, 6);
        // The x of 171731.7 places the player's edge at the x 171732 face, where the dirt is put
        // below.
        goTo(overworld(), 171731.7, 65, 171701.5);
        wear(ModArmor.LIMBO_CHESTPLATE.get());
        player().method_5643(player().method_48923().method_48817(), 5);
        player().field_6008 = 0;
        player().method_5643(player().method_48923().method_48827(), 5);
        // Two different sources of 5 damage must leave health at 20, with field_6008 zeroed
        // between them.
        assertEquals(20F, player().method_6032());
        player().field_6008 = 0;
        player().method_5643(player().method_48923().method_48831(), 2);
        // A third kind of damage must still hurt the wearer.
        assertTrue(player().method_6032() < 20F);
        player().method_5639(5);
        player().method_6092(new class_1293(class_1294.field_5899, 200));
        player().method_6092(new class_1293(class_1294.field_5904, 200));
        // A dirt block the player touches breaks; obsidian and fake bedrock stand.
        set(171732, 65, 171701, class_2246.field_10566);
        set(171732, 66, 171701, class_2246.field_10540);
        set(171731, 66, 171701, ModBlocks.FAKE_BEDROCK.get());
        // Eight ticks pass before the checks. Of the two effects given above, only
        // class_1294.field_5899 must be gone.
        tick(8);
        assertFalse(player().method_5809());
        assertFalse(player().method_6059(class_1294.field_5899));
        assertTrue(player().method_6059(class_1294.field_5904));
        assertTrue(is(171732, 65, 171701, class_2246.field_10124));
        assertTrue(is(171732, 66, 171701, class_2246.field_10540) && is(171731, 66, 171701, ModBlocks.FAKE_BEDROCK.get()));
        // Beside vanilla bedrock the wearer passes through blocks.
        set(171731, 65, 171700, class_2246.field_9987);
        // Moves the player to z 171701.25, beside the class_2246.field_9987 block set at z 171700.
        player().method_5808(171731.5, 65, 171701.25, 0, 0);
        tick(1);
        assertTrue(player().field_5960);
    }

    @Test
    void theElytraChestplateGlidesAndWearsOneDurabilityEachSecond() {
        // Starts at y 120 so there is room to fall and glide.
        goTo(overworld(), 171740.5, 120, 171700.5);
        assertFalse(player().method_23668());
        wear(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        assertTrue(player().method_23668());
        tick(40);
        assertTrue(player().method_6128());
        // Forty ticks at one point per second, 20 ticks, gives the expected wear of 2.
        assertEquals(2, player().method_6118(class_1304.field_6174).method_7919());
        player().method_5673(class_1304.field_6174, new class_1799(ModArmor.LIMBO_CHESTPLATE.get()));
        tick(1);
        // Swapping in the plain chestplate must end the glide within one tick.
        assertFalse(player().method_6128());
    }

    /** The player presses G; the client's next tick reads it. */
    private static void pressG() {
        // Passes code 71 through class_3675 to class_304.method_1420, then ticks so the client's
        // next tick reads it.
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(71));
        tick(1);
    }

    @Test
    void keyGFiresTheBeamThatBanishesMonstersAheadThenCoolsDown() {
        // No screen is open (the new world's question is another job's; it is put back after).
        class_310 mc = class_310.method_1551();
        // The open screen is saved and cleared so the key reaches the game; the finally block puts
        // it back even if a check fails.
        class_437 question = mc.field_1755;
        mc.method_1507(null);
        try {
            floor(171750, 171700, 4);
            goTo(overworld(), 171751.5, 65, 171701.5);
            // With both rotations at 0 from goTo, the zombie 11 blocks down +z is the one expected
            // to be sent away. The one 9 blocks east and the cow are not.
            class_1308 ahead = spawn(class_1299.field_6051, 171751.5, 65, 171712.5);
            class_1308 aside = spawn(class_1299.field_6051, 171760.5, 65, 171712.5);
            class_1308 cow = spawn(class_1299.field_6085, 171752.5, 65, 171708.5);
            for (class_1308 m : List.of(ahead, aside, cow)) m.method_5977(true);
            // Without the full set the key does nothing.
            pressG();
            // Without the set, the zombie ahead must still be in the overworld after the press.
            assertEquals(ahead, overworld().method_14190(ahead.method_5667()));

            wear(ModArmor.LIMBO_CHESTPLATE.get());
            // One tick passes after the set is put on, before the key is pressed.
            tick(1);
            pressG();
            assertNotNull(limbo().method_14190(ahead.method_5667()));
            assertEquals(aside, overworld().method_14190(aside.method_5667()));
            assertEquals(cow, overworld().method_14190(cow.method_5667()));
            // The client's countdown must still be above 590 just after firing, and the server
            // must hold 600 within 3.
            assertTrue(LimboAbilityClient.getCooldownTicks() > 590);
            assertEquals(600, LimboAbility.getCooldown(player().method_5667()), 3);

            // While it cools down, a beam request is refused by the server too.
            class_1308 next = spawn(class_1299.field_6051, 171751.5, 65, 171712.5);
            next.method_5977(true);
            // Sends the packet directly, without the key, so only the server's cooldown check can
            // stop the beam.
            ModNetwork.sendToServer(new LimboBeamPacket());
            tick(1);
            assertEquals(next, overworld().method_14190(next.method_5667()));
            // The first zombie is fetched from limbo(), since after the beam it exists only there.
            for (class_1297 e : List.of(aside, cow, next, limbo().method_14190(ahead.method_5667()))) e.method_31472();
        } finally {
            mc.method_1507(question);
        }
    }
}
