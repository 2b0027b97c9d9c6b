package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ChunkEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Chunk Portals. About 1% of Overworld chunks are eligible, chosen by a deterministic hash of
 * (world seed, chunk); Limbo drift chunks and chunks near an Overworld brain are excluded.
 * Once activated (latched in {@link ChunkPortalData} as soon as a stage-3 brain sits in a loaded
 * Overworld chunk), loaded eligible chunks get a ring of CHUNK_PORTAL panes on their border and
 * periodically release a Limbo mob just outside the ring. Stepping through a ring carries the
 * player between the Overworld and Limbo.
 */
public final class ChunkPortalManager {

    /** Fraction of chunks that are eligible. */
    private static final double CHANCE = 0.01;

    /**
     * Static-only holder; all state lives in the static fields and in ChunkPortalData.
     */
    private ChunkPortalManager() {
    }

    /**
     * Changing SALT or any hash constant reshuffles which chunks are eligible in every world;
     * chunks already recorded in ChunkPortalData keep their rings and timers.
     */
    private static final long SALT = 0x9A7C0FFEE5EED17L;
    private static final int WALL_HEIGHT = 8;
    /** Chunks within this many chunks of an Overworld brain never become portals. */
    private static final int EXCLUDE_RADIUS = 2;
    /**
     * World-time ticks between emergences for one portal chunk (12000 ticks is ten minutes at 20
     * ticks per second).
     */
    private static final long EMERGE_INTERVAL = 12000L;
    /**
     * Upper bound on queue entries polled per manage call, skipped ones included, so a large sweep
     * is spread over many calls.
     */
    private static final int CHECK_BUDGET = 256;
    /**
     * A ring is 64 column placements of up to 8 panes each, so building gets a much tighter cap
     * than checking.
     */
    private static final int BUILD_BUDGET = 4;

    /** Loaded Overworld chunk keys awaiting a portal check. */
    private static final ConcurrentLinkedQueue<Long> PENDING = new ConcurrentLinkedQueue<>();
    /** The catch-up sweep has run since the server last started. */
    private static boolean swept = false;
    /** Was the "chunkPortalsEnabled" switch ON last tick? A rising edge re-arms the catch-up sweep. */
    private static boolean lastEnabled = false;

    /** Deterministic ~1% membership by (seed, chunk). */
    private static boolean isChunkPortal(long seed, int cx, int cz) {
        // Multiplication binds tighter than ^, so each coordinate is scaled before being folded
        // in; the shift and multiply steps below are the SplitMix64 finalizer, so neighbouring
        // chunks get unrelated values.
        long h = seed ^ SALT ^ cx * 0x9E3779B97F4A7C15L ^ cz * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 30;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 27;
        h *= 0x94D049BB133111EBL;
        h ^= h >>> 31;
        // The top 53 bits become a double in [0, 1); r < 0.01 selects about 1 chunk in 100.
        double r = (h >>> 11) * (1.0 / (1L << 53));
        return r < CHANCE;
    }

    /** Is this chunk one of the marked few? */
    private static boolean eligible(class_3218 overworld, BrainNodeData brains, int cx, int cz) {
        long seed = overworld.method_8412();
        // The cheap hash runs first and rejects about 99% of chunks before the loop over every
        // brain.
        if (!isChunkPortal(seed, cx, cz)) {
            return false;
        }
        if (LimboDrift.type(seed, cx, cz) != LimboDrift.Type.NONE) { // drift chunks never become portals
            return false;
        }
        return !excludedByBrain(brains, cx, cz);
    }

    private static boolean excludedByBrain(BrainNodeData brains, int cx, int cz) {
        for (var globalPos : brains.blocks()) {
            if (!globalPos.method_19442().equals(class_1937.field_25179)) {
                continue;
            }
            // >> 4 is floor division by 16, so negative block coordinates land in the right chunk,
            // e.g. x = -1 gives chunk -1.
            int bx = globalPos.method_19446().method_10263() >> 4;
            int bz = globalPos.method_19446().method_10260() >> 4;
            // A square neighbourhood: with radius 2 this is the 5x5 block of chunks centred on the
            // brain's chunk.
            if (Math.abs(bx - cx) <= EXCLUDE_RADIUS && Math.abs(bz - cz) <= EXCLUDE_RADIUS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only queues the key; eligibility and building happen later in manage, under the per-call
     * budgets.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!Config.chunkPortalsEnabled()) {
            return;
        }
        // Limbo chunks are never queued; Limbo landings are built by crossPlayer instead.
        if (!(event.getLevel() instanceof class_3218 level) || !class_1937.field_25179.equals(level.method_27983())) {
            return;
        }
        PENDING.add(event.getChunk().method_12004().method_8324());
    }

    /**
     * The static fields outlive a server run, so they are reset here and the next start sweeps
     * again.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING.clear();
        swept = false;
        lastEnabled = false;
    }

    /**
     * Order matters: track the switch, latch activation, run the one-time sweep, then drain the
     * queue and run emergence.
     */
    public static void manage(MinecraftServer server, BrainNodeData brains) {
        boolean enabled = Config.chunkPortalsEnabled();
        if (enabled && !lastEnabled) {
            swept = false;
        } // rising edge : re-arm the catch-up sweep
        lastEnabled = enabled;

        if (!enabled) {
            // Keys queued while off are dropped; the rising-edge sweep re-queues the chunks around
            // players.
            PENDING.clear();
            return; // OFF : no new rings and no emergence; already-built rings stay
        }
        class_3218 overworld = server.method_30002();
        ChunkPortalData data = ChunkPortalData.get(server);

        if (!data.isActivated() && anyStageThreeInReach(overworld, brains)) {
             data.setActivated(true); // one-way latch
        }
        if (!data.isActivated()) {
            return; // not activated yet: no rings, no emergence
        }

        // The sweep only covers chunks around Overworld players, so it waits until one is present;
        // swept stays false until then.
        if (!swept && !overworld.method_18456().isEmpty()) {
            sweepLoadedChunks(overworld);
            swept = true;
        }
        drainPending(overworld, brains, data);
        emerge(overworld, data);
    }

    /** Is any Overworld brain in a loaded chunk at stage 3 or above? */
    private static boolean anyStageThreeInReach(class_3218 overworld, BrainNodeData brains) {
        for (var globalPos : brains.blocks()) {
            if (!globalPos.method_19442().equals(class_1937.field_25179)) {
                continue;
            }
            if (!overworld.method_8477(globalPos.method_19446())) {
                continue;
            }
            if (brains.econ(globalPos).getLevel() >= 3) {
                return true;
            }
        }
        return false;
    }

    /** Catch-up: queue every chunk within view distance + 1 of each Overworld player. */
    private static void sweepLoadedChunks(class_3218 overworld) {
        // With view distance 10 this queues 23 x 23 = 529 keys per player; duplicates and unloaded
        // chunks are filtered out in drainPending.
        int viewDistance = overworld.method_8503().method_3760().method_14568() + 1;
        for (class_3222 player : overworld.method_18456()) {
            class_1923 center = player.method_31476();
            for (int dx = -viewDistance; dx <= viewDistance; dx++) {
                for (int dz = -viewDistance; dz <= viewDistance; dz++) {
                    PENDING.add(class_1923.method_8331(center.field_9181 + dx, center.field_9180 + dz));
                }
            }
        }
    }

    private static void drainPending(class_3218 overworld, BrainNodeData brains, ChunkPortalData data) {
        int checks = CHECK_BUDGET;
        int built = 0;
        Long key;
        // Every poll spends one check, skipped keys included, and the loop also stops after 4
        // rings even if checks remain.
        while (checks-- > 0 && built < BUILD_BUDGET && (key = PENDING.poll()) != null) {
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            // Keys for chunks already built or no longer loaded are dropped, not re-queued; a
            // later load event or sweep queues them again.
            if (data.isPortal(key) || !overworld.method_8393(cx, cz)) {
                continue;
            }
            if (!eligible(overworld, brains, cx, cz)) {
                continue;
            }
            buildOverworldRing(overworld, cx, cz);
            data.addPortal(key);
            // The first emergence comes at a random point within one interval, so rings built
            // together do not all fire on the same tick.
            data.nextSpawn().put(key, overworld.method_8510()
                    + (long) (overworld.field_9229.method_43058() * EMERGE_INTERVAL));
            built++;
        }
    }

    /** The outside wall: CHUNK_PORTAL panes on the four edge rows at surface+1..+8, placed only
     * into replaceable blocks. */
    private static void buildOverworldRing(class_3218 level, int cx, int cz) {
        // << 4 gives the chunk's lowest block coordinate; the ring covers its 16 x 16 border, and
        // the corner columns are placed by both loops.
        int minX = cx << 4;
        int minZ = cz << 4;
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        for (int x = minX; x <= maxX; x++) {
            placeColumnOnSurface(level, x, minZ, class_2350.class_2351.field_11048);
            placeColumnOnSurface(level, x, maxZ, class_2350.class_2351.field_11048);
        }
        for (int z = minZ; z <= maxZ; z++) {
            placeColumnOnSurface(level, minX, z, class_2350.class_2351.field_11051);
            placeColumnOnSurface(level, maxX, z, class_2350.class_2351.field_11051);
        }
    }

    private static void placeColumnOnSurface(class_3218 level, int x, int z,
                                             class_2350.class_2351 axis) {
        class_2680 pane = ModBlocks.CHUNK_PORTAL.get().method_9564()
                .method_11657(LimboPortalBlock.AXIS, axis);
        // Each column starts from its own heightmap Y, so the wall follows the terrain.
        int baseY = level.method_8598(class_2902.class_2903.field_13203,
                new class_2338(x, 0, z)).method_10264();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int dy = 1; dy <= WALL_HEIGHT; dy++) {
            cursor.method_10103(x, baseY + dy, z);
            if (level.method_8320(cursor).method_45474()) { // only into replaceable blocks
                // Flag 2 sends the change to clients without neighbour block updates.
                level.method_8652(cursor, pane, 2);
            }
        }
    }

    /** Periodic emergence: once a loaded portal chunk's timer elapses, a Limbo mob appears beside it. */
    private static void emerge(class_3218 overworld, ChunkPortalData data) {
        long now = overworld.method_8510();
        // Unloaded portal chunks are skipped without advancing their timers, so one left unloaded
        // past its time fires on its first loaded call.
        for (long key : data.portals()) {
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            if (!overworld.method_8393(cx, cz)) {
                continue;
            }
            Long next = data.nextSpawn().get(key);
            // A portal with no timer gets a random one first and cannot emerge on this call.
            if (next == null) {
                data.nextSpawn().put(key, now + (long) (overworld.field_9229.method_43058() * EMERGE_INTERVAL));
                continue;
            }
            if (now < next) {
                continue;
            }
            // Rescheduling from now rather than from next means missed intervals are not made up.
            data.nextSpawn().put(key, now + EMERGE_INTERVAL); // reschedule even if no mob spawns
            spawnEmergence(overworld, cx, cz);
        }
    }

    private static void spawnEmergence(class_3218 level, int cx, int cz) {
        int minX = cx << 4;
        int maxX = minX + 15;
        int minZ = cz << 4;
        int maxZ = minZ + 15;
        class_5819 rng = level.field_9229;
        int x;
        int z;
        switch (rng.method_43048(4)) { // two blocks outside a random wall
            case 0 -> {
                x = minX + rng.method_43048(16);
                z = minZ - 2;
            }
            case 1 -> {
                x = minX + rng.method_43048(16);
                z = maxZ + 2;
            }
            case 2 -> {
                x = minX - 2;
                z = minZ + rng.method_43048(16);
            }
            default -> {
                x = maxX + 2;
                z = minZ + rng.method_43048(16);
            }
        }
        // The mob stands at the heightmap Y of its own column, which may differ from the wall's.
        int y = level.method_8598(class_2902.class_2903.field_13203,
                new class_2338(x, 0, z)).method_10264();
        class_1308 mob = randomRosterMob(level, rng);
        if (mob == null) {
            return;
        }
        // Random yaw in [0, 360) and level pitch.
        mob.method_5808(x + 0.5, y, z + 0.5, rng.method_43057() * 360.0F, 0.0F);
        mob.method_5943(level, level.method_8404(mob.method_24515()),
                class_3730.field_16467, null, null);
        mob.method_30229();
        level.method_8649(mob);
        // A burst of 24 particles at the spawn point.
        level.method_14199(class_2398.field_11214,
                x + 0.5, y + 1.0, z + 0.5, 24, 0.4, 0.6, 0.4, 0.25);
    }

    private static class_1308 randomRosterMob(class_3218 level, class_5819 rng) {
        // Six equally likely outcomes; the phantom takes the default branch.
        return switch (rng.method_43048(6)) {
            case 0 -> ModEntities.LIMBO_PILLAGER.get().method_5883(level);
            case 1 -> ModEntities.LIMBO_VINDICATOR.get().method_5883(level);
            case 2 -> ModEntities.LIMBO_EVOKER.get().method_5883(level);
            case 3 -> ModEntities.LIMBO_WITCH.get().method_5883(level);
            case 4 -> ModEntities.LIMBO_RAVAGER.get().method_5883(level);
            default -> ModEntities.LIMBO_PHANTOM.get().method_5883(level);
        };
    }

    /**
     * Step through the ring: from the Overworld the player lands in Limbo at the portal's height,
     * on a landing built once per chunk and height; from Limbo the player lands on the Overworld surface.
     */
    public static void crossPlayer(class_1657 player, class_3218 from, class_2338 portalPos) {
        // Only server players are moved between dimensions; any other player object is ignored.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        MinecraftServer server = from.method_8503();
        if (server == null) {
            return;
        }
        // land at the centre of the block column the player stepped through
        double x = Math.floor(player.method_23317()) + 0.5;
        double z = Math.floor(player.method_23321()) + 0.5;
        if (class_1937.field_25179.equals(from.method_27983())) {
            class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
            if (limbo == null) {
                return;
            }
            // The landing chunk is the one holding the player's own column, not necessarily the
            // one holding portalPos.
            int cx = (int) Math.floor(x) >> 4;
            int cz = (int) Math.floor(z) >> 4;
            // Limbo keeps the Overworld portal's height, so the landing floor goes one block below
            // it.
            int y = portalPos.method_10264();
            ensureLimboLanding(limbo, cx, cz, y);
            serverPlayer.method_14251(limbo, x, y, z, serverPlayer.method_36454(), serverPlayer.method_36455());
        } else if (LimboDimension.LIMBO.equals(from.method_27983())) {
            class_3218 overworld = server.method_30002();
            // The return trip ignores portalPos and uses the surface heightmap at the player's
            // column.
            int y = overworld.method_8598(class_2902.class_2903.field_13203,
                    class_2338.method_49637(x, 0.0, z)).method_10264();
            serverPlayer.method_14251(overworld, x, y, z, serverPlayer.method_36454(), serverPlayer.method_36455());
        }
    }

    /** Build a Limbo landing once per chunk and height: a fake-bedrock floor under the whole chunk
     * and a ring of panes on its border. */
    private static void ensureLimboLanding(class_3218 limbo, int cx, int cz, int baseY) {
        long key = class_1923.method_8331(cx, cz);
        ChunkPortalData data = ChunkPortalData.get(limbo.method_8503());
        // Once a chunk key is recorded, its landing is rebuilt only when no floor lies one block
        // below this crossing's baseY.
        if (data.isLimboRing(key) && limbo.method_8320(new class_2338(cx << 4, baseY - 1, cz << 4))
                .method_27852(ModBlocks.FAKE_BEDROCK.get())) {
            return;
        }
        int minX = cx << 4;
        int minZ = cz << 4;
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        class_2680 floor = ModBlocks.FAKE_BEDROCK.get().method_9564();
        class_2338.class_2339 m = new class_2338.class_2339();
        // The floor spans the whole chunk, one block below the landing height.
        for (int bx = minX; bx <= maxX; bx++) {
            for (int bz = minZ; bz <= maxZ; bz++) {
                // Placed unconditionally, overwriting whatever is there, unlike the Overworld
                // ring.
                limbo.method_8652(m.method_10103(bx, baseY - 1, bz), floor, 2);
            }
        }
        for (int bx = minX; bx <= maxX; bx++) {
            placeLimboColumn(limbo, bx, minZ, baseY, class_2350.class_2351.field_11048);
            placeLimboColumn(limbo, bx, maxZ, baseY, class_2350.class_2351.field_11048);
        }
        for (int bz = minZ; bz <= maxZ; bz++) {
            placeLimboColumn(limbo, minX, bz, baseY, class_2350.class_2351.field_11051);
            placeLimboColumn(limbo, maxX, bz, baseY, class_2350.class_2351.field_11051);
        }
        data.addLimboRing(key);
    }

    private static void placeLimboColumn(class_3218 limbo, int x, int z, int baseY, class_2350.class_2351 axis) {
        class_2680 pane = ModBlocks.CHUNK_PORTAL.get().method_9564()
                .method_11657(LimboPortalBlock.AXIS, axis);
        class_2338.class_2339 m = new class_2338.class_2339();
        // dy starts at 0, so Limbo panes start at the landing height, while Overworld panes start
        // one block above the surface.
        for (int dy = 0; dy < WALL_HEIGHT; dy++) {
            limbo.method_8652(m.method_10103(x, baseY + dy, z), pane, 2);
        }
    }
}
