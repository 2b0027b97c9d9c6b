package com.example.villagefightsback;

import com.example.villagefightsback.platform.DimensionTravel;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.ServerStartedEvent;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The limbo dimension: a small fake-bedrock cube with a bed, kept force-loaded around the origin,
 * into which entities are banished. An entity sent here while already in limbo is sent back instead.
 */
public final class LimboDimension {
    private LimboDimension() {}

    public static final class_5321<class_1937> LIMBO = class_5321.method_29179(class_7924.field_41223,
            new class_2960("thevillagefightsback", "limbo"));

    // Cube bounds; the outermost layer on every side is the fake-bedrock shell.
    private static final int MIN_X = -11, MAX_X = 10, MIN_Z = -11, MAX_Z = 10;
    /**
     * The cube spans 22 blocks on each axis (-11..10 and 60..81), so the inside space is 20 blocks
     * each way. In chunks it covers -1..0 on both X and Z.
     */
    private static final int MIN_Y = 60, MAX_Y = 81;
    /** Spawn point, standing on the cube floor. */
    private static final class_2338 SPAWN = new class_2338(0, MIN_Y + 1, 0);
    private static final int LOAD_PAD = 1;

    /** The shared cube's spawn point. */
    public static class_2338 cubeSpawn() { return SPAWN; }

    /** Places fake bedrock under {@code feet} unless the block there already has a sturdy top face. */
    public static void ensureFloorUnder(class_3218 limbo, class_2338 feet) {
        class_2338 below = feet.method_10074();
        if (!limbo.method_8320(below).method_26206(limbo, below, class_2350.field_11036)) {
            limbo.method_8652(below, ModBlocks.FAKE_BEDROCK.get().method_9564(), 3);
        }
    }

    /** True if an entity's position has left the cube. */
    public static boolean outsideCube(class_1297 e) {
        // The upper bounds are MAX + 1 because positions are doubles and block 10 reaches up to x
        // = 11. So x = 10.7 still counts as inside.
        return e.method_23317() < MIN_X || e.method_23317() > MAX_X + 1 || e.method_23321() < MIN_Z
                || e.method_23321() > MAX_Z + 1 || e.method_23318() < MIN_Y || e.method_23318() > MAX_Y + 1;
    }

    /**
     * Sends an entity into the cube. An entity already in limbo is sent back by {@link LimboManager},
     * a wither storm is banished separately, and ender dragons, dragon parts and entities that can't
     * change dimension are left where they are. Returns the entity as it is after the move.
     */
    public static class_1297 sendToLimbo(class_1297 e) {
        // Entities are only moved on the server side; otherwise the entity comes back unmoved.
        if (e.method_37908().method_8608()) return e;
        // This check runs before the wither storm check. A storm that is already in limbo is sent
        // back by LimboManager rather than banished again.
        if (LIMBO.equals(e.method_37908().method_27983())) {
            LimboManager.sendBackToOverworld(e);
            return e;
        }
        if (Factions.isWitherStorm(e)) {
            banishWitherStorm(e);
            return e;
        }
        // Callers get the same entity back when it is not moved here.
        if (e instanceof class_1510 || e instanceof class_1508 || !e.method_5822()) return e;
        MinecraftServer server = e.method_5682();
        if (server == null) return e;
        class_3218 limbo = server.method_3847(LIMBO);
        if (limbo == null) return e;

        // The effect starts while the entity is still in its old world, before the move.
        LimboBanishFx.start(e);

        // Make sure the cube exists and has a floor under the spawn before arriving.
        forceLoadCube(limbo);
        // The floor is checked even when the cube already exists, because the block under the
        // spawn can be broken. With SPAWN at y 61, that block is the shell floor at y 60.
        ensureCube(limbo);
        ensureFloorUnder(limbo, SPAWN);
        // Adding 0.5 centres the entity on the block, so it arrives at (0.5, 61, 0.5).
        double x = SPAWN.method_10263() + 0.5, y = SPAWN.method_10264(), z = SPAWN.method_10260() + 0.5;
        // Non-player travel may hand back a different entity object, so callers must use the
        // returned value rather than e.
        if (e instanceof class_3222 sp) {
            sp.method_14251(limbo, x, y, z, sp.method_36454(), sp.method_36455());
            return sp;
        }
        // Non-players cross through the platform's dimension travel helper.
        return DimensionTravel.teleport(e, limbo, x, y, z);
    }

    /**
     * Moves the wither storm itself into the cube, removes its body parts around its old position and
     * registers it with {@link LimboManager} together with where it came from.
     */
    private static void banishWitherStorm(class_1297 storm) {
        if (!(storm.method_37908() instanceof class_3218 overworld)) return;
        MinecraftServer server = overworld.method_8503();
        class_3218 limbo = server == null ? null : server.method_3847(LIMBO);
        if (limbo == null) return;
        // Record where the storm came from before it moves.
        var originDim = overworld.method_27983();
        class_2338 originPos = storm.method_24515();
        UUID creature = storm.method_5667();
        float maxHealth = storm instanceof class_1309 le
                ? (float) le.method_26826(class_5134.field_23716) : 300f;
        // Count the storm's body parts within 128 blocks.
        double r2 = 128.0 * 128.0;
        // The distance is compared squared (128 * 128 = 16384), so no square root is needed.
        int parts = 0;
        for (class_1297 o : overworld.method_27909()) {
            if (o != storm && Factions.isWitherStormPart(o) && o.method_5707(storm.method_19538()) <= r2) parts++;
        }
        // Clamped to 8..24, or 12 when no parts were found.
        int count = Math.max(8, Math.min(24, parts > 0 ? parts : 12));
        LimboBanishFx.start(storm);
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureFloorUnder(limbo, SPAWN);
        double x = SPAWN.method_10263() + 0.5, y = SPAWN.method_10264(), z = SPAWN.method_10260() + 0.5;
        storm.method_48105(limbo, x, y, z, Set.of(), storm.method_36454(), storm.method_36455());
        // The storm is looked up again by UUID in limbo. If it did not land there, its parts stay
        // and nothing is registered.
        class_1297 core = limbo.method_14190(creature);
        TheVillageFightsBack.LOGGER.info("[Limbo] banish wither storm {}: landed-in-limbo={}, parts={}",
                creature, core != null, count);
        if (core instanceof class_1308 m) m.method_5971();
        if (core == null) return;
        // Remove the storm's leftover body parts around its old position.
        for (class_1297 o : overworld.method_27909()) {
            if (Factions.isWitherStormPart(o) && o.method_5649(originPos.method_10263() + 0.5,
                    originPos.method_10264(), originPos.method_10260() + 0.5) <= r2) {
                o.method_31472();
            }
        }
        // Registration happens only after a successful landing and after the leftover parts were
        // removed.
        LimboManager.registerWitherStorm(server, creature, originDim, originPos, maxHealth, count);
    }

    // ----- setup --------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        class_3218 limbo = event.getServer().method_3847(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        ensureCube(limbo);
        ensureCentralNest(limbo);
    }

    /** Places the central limbo nest on top of the cube unless the nest block is already there. */
    private static void ensureCentralNest(class_3218 limbo) {
        // y 82 is the block just above the cube's top shell layer at MAX_Y = 81.
        int nx = -8, nz = -8, topY = 82;
        // If that block is already there, nothing is placed, so restarts don't place the nest
        // twice.
        if (limbo.method_8320(new class_2338(nx, topY, nz)).method_27852(class_2246.field_22109)) {
            return;
        }
        LimboNest.placeOnTop(limbo, nx, topY, nz);
    }

    /**
     * A player arriving in limbo gets the cube built if it is missing, is moved to the spawn when it had
     * to be built, and always gets a floor under their feet.
     */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!LIMBO.equals(event.getTo())) return;
        if (!(event.getEntity() instanceof class_3222 sp) || sp.method_5682() == null) return;
        class_3218 limbo = sp.method_5682().method_3847(LIMBO);
        if (limbo == null) return;
        forceLoadCube(limbo);
        // The player is moved to the spawn only when the cube was just built. If it already stood,
        // the player keeps their arrival position.
        if (ensureCube(limbo)) {
            sp.method_14251(limbo, SPAWN.method_10263() + 0.5, SPAWN.method_10264(), SPAWN.method_10260() + 0.5,
                    sp.method_36454(), sp.method_36455());
        }
        // This uses the player's position after any move, so the floor always ends up under where
        // they actually stand.
        ensureFloorUnder(limbo, sp.method_24515());
    }

    private static void forceLoadCube(class_3218 level) {
        // Chunks -2..1 on each axis: the cube's chunks -1..0 plus one ring around them.
        for (int cx = -2; cx <= 1; cx++)
            for (int cz = -2; cz <= 1; cz++)
                level.method_17988(cx, cz, true);
    }

    /**
     * Builds the fake-bedrock cube with a bed inside unless its corner already holds bedrock or fake
     * bedrock. Returns true if the cube was built.
     */
    private static boolean ensureCube(class_3218 level) {
        class_2338 corner = new class_2338(MIN_X, MIN_Y, MIN_Z);
        class_2680 existing = level.method_8320(corner);
        // The corner block is the only marker of an existing cube. If it is replaced by anything
        // else, the whole cube is rebuilt and its inside is cleared to air.
        if (existing.method_27852(class_2246.field_9987)
                || existing.method_27852(ModBlocks.FAKE_BEDROCK.get())) return false;
        class_2680 bedrock = ModBlocks.FAKE_BEDROCK.get().method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int x = MIN_X; x <= MAX_X; x++)
            for (int y = MIN_Y; y <= MAX_Y; y++)
                for (int z = MIN_Z; z <= MAX_Z; z++) {
                    boolean shell = x == MIN_X || x == MAX_X || y == MIN_Y || y == MAX_Y
                            || z == MIN_Z || z == MAX_Z;
                    level.method_8652(m.method_10103(x, y, z), shell ? bedrock : air, 2);
                }
        // Random bed spot inside the shell, with the head (one block north) also inside and off the spawn.
        int bx, bz;
        // bx falls in -10..9, all inside columns. bz starts one further in, at -9..9, so the head
        // at bz - 1 (north) is at least -10 and stays inside.
        do {
            bx = MIN_X + 1 + level.field_9229.method_43048(MAX_X - MIN_X - 1);
            bz = MIN_Z + 2 + level.field_9229.method_43048(MAX_Z - MIN_Z - 2);
        } while (bx == SPAWN.method_10263() && (bz == SPAWN.method_10260() || bz - 1 == SPAWN.method_10260()));
        class_2350 facing = class_2350.field_11043;
        class_2338 foot = new class_2338(bx, MIN_Y + 1, bz);
        class_2680 footState = ModBlocks.LIMBO_BED.get().method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12557)
                .method_11657(class_2244.field_11177, facing);
        class_2680 headState = ModBlocks.LIMBO_BED.get().method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12560)
                .method_11657(class_2244.field_11177, facing);
        level.method_8652(foot, footState, 3);
        // The head goes one block in the facing direction (north) from the foot.
        level.method_8652(foot.method_10093(facing), headState, 3);
        return true;
    }
}
