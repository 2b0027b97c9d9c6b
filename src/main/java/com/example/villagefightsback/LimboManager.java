package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityTravelToDimensionEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side bookkeeping for creatures sent to limbo. Every creature held in limbo is tied
 * ("leashed") to one or more {@link ModBlocks#LIMBO_GRAVEL} blocks in the world it came from,
 * each marked by an invisible named armor stand. Persistent state lives in {@link LimboData}.
 *
 * <ol>
 *   <li>{@link #onTravel} and {@link #onPlayerTick} record where an entity was before it
 *       entered limbo.
 *   <li>{@link #onServerTick} runs every {@link #TICK_INTERVAL} ticks: it registers newcomers
 *       and places their gravel, keeps tracked creatures inside the cube, removes expired
 *       unstable gravels, forgets creatures that are no longer in limbo after
 *       {@link #FORGET_GRACE_TICKS}, and returns the oldest uncarried creature while more than
 *       {@link #MAX_CREATURES} are tracked.
 *   <li>The gravel callbacks ({@link #onGravelDestroyed} and the others) return the creature
 *       where its gravel was.
 * </ol>
 *
 * <p>A creature can have several leashes (e.g. the parts of a Wither Storm).
 */
public final class LimboManager {

    /** Most creatures tracked at once; above this the oldest uncarried one is returned. */
    public static final int MAX_CREATURES = 100;
    /** Ticks after entry until an unstable gravel is removed. */
    public static final int UNSTABLE_TICKS = 600;
    /** Ticks after entry before a creature that is no longer in limbo is forgotten. */
    private static final int FORGET_GRACE_TICKS = 100; // 5s
    /** Tick-job interval (1s) — scan, limits, self-destructs, forgetting. */
    private static final int TICK_INTERVAL = 20;
    /** Pending origins older than this are discarded. */
    private static final int PENDING_STALE_TICKS = 200; // 10s

    private LimboManager() {
    }

    /** Area of limbo scanned for newcomers. */
    private static final class_238 SCAN = new class_238(-48.0, 40.0, -48.0, 48.0, 100.0, 48.0);

    /**
     * Where an entity was shortly before entering limbo.
     *
     * @param dim  the dimension travel started from
     * @param pos  the entity's position at that moment
     * @param tick the level time when observed
     */
    private record PendingOrigin(class_5321<class_1937> dim, class_2338 pos, long tick) {
    }

    /** Last known origin per entity UUID, recorded before it enters limbo. */
    private static final Map<UUID, PendingOrigin> PENDING = new ConcurrentHashMap<>();
    /** Players currently in limbo who have already been warned. */
    private static final Set<UUID> LIMBO_PLAYERS = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent event) {
        if (!LimboDimension.LIMBO.equals(event.getDimension())) {
            return;
        }
        class_1297 entity = event.getEntity();
        // Only living entities, and only on the server side.
        if (entity.method_37908().method_8608() || !(entity instanceof class_1309)) {
            return;
        }

        // Moving within limbo must not overwrite the origin recorded before entry.
        if (LimboDimension.LIMBO.equals(entity.method_37908().method_27983())) {
            return;
        }
        // A later travel replaces any earlier origin for the same entity.
        PENDING.put(entity.method_5667(), new PendingOrigin(
                entity.method_37908().method_27983(), entity.method_24515(), entity.method_37908().method_8510()));
    }

    /**
     * Per tick, for players: warn once on arrival in limbo; while outside limbo, keep their
     * current position as the pending origin.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof class_3222 player)) {
            return;
        }

        UUID id = player.method_5667();
        if (LimboDimension.LIMBO.equals(player.method_37908().method_27983())) {
            // add() is true only on the first tick in limbo. Leaving clears the flag, so the
            // warning repeats on every new entry.
            if (LIMBO_PLAYERS.add(id)) {
                player.method_43496(class_2561.method_43470("Get out. Now.").method_27692(class_124.field_1079));
            }
        } else {
            LIMBO_PLAYERS.remove(id);
            // Refreshed every tick while outside limbo, so the origin is where the player last
            // stood before entering.
            PENDING.put(id, new PendingOrigin(
                    player.method_37908().method_27983(), player.method_24515(), player.method_37908().method_8510()));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only deaths in limbo on a server level release leashes.
        if (!(event.getEntity().method_37908() instanceof class_3218 serverLevel)
                || !LimboDimension.LIMBO.equals(serverLevel.method_27983())) {
            return;
        }

        // Dying in limbo drops all of the creature's leashes without returning it.
        releaseCreatureNoReturn(serverLevel.method_8503(), event.getEntity().method_5667());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerRef.getCurrentServer();
        // Runs only on server ticks that are a multiple of 20, so each step below runs once per
        // second.
        if (server == null || server.method_3780() % TICK_INTERVAL != 0) {
            return;
        }
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        if (limbo == null) {
            return; // dimension not loaded
        }

        long _profStart = ModProfiler.now();
        LimboData data = LimboData.get(server);
        // All deadlines and grace periods compare against limbo's level time, sampled once per
        // pass.
        long now = limbo.method_8510();

        // 1) Register newcomers: living non-players in the scan area that aren't tracked yet
        //    and have a recorded origin.
        for (class_1309 e : limbo.method_8390(class_1309.class, SCAN, class_1309::method_5805)) {
            UUID id = e.method_5667();
            if (e instanceof class_1657 || data.isCreatureRegistered(id)) {
                continue;
            }
            // remove() consumes the origin, so a creature that leaves and re-enters needs a
            // freshly recorded one. Non-players that reach limbo without passing through onTravel
            // never get an origin, so they are never registered.
            PendingOrigin pending = PENDING.remove(id);
            if (pending == null) {
                continue; // no origin recorded — ignore
            }

            float maxhp = (float) e.method_26826(class_5134.field_23716);
            String typeId = typeKey(e);
            // The threshold test is strict: maxhp equal to the threshold gives no deadline. For
            // example, now = 1000 gives unstableUntil = 1600. A value of 0 means never unstable.
            long unstable = maxhp > Config.unstableLimboGravelHpThreshold() ? now + UNSTABLE_TICKS : 0;
            // If the origin level isn't loaded, no block is placed and pos is kept as is. The
            // entry is still added, with no marker and no block entity stamp.
            class_2338 gravelPos = placeGravel(server, pending.dim(), pending.pos(), data);

            class_3218 origin = server.method_3847(pending.dim());
            String name = e.method_5477().getString();
            // No marker is spawned when the origin level isn't loaded; the entry then holds null.
            UUID marker = origin != null ? spawnMarker(origin, gravelPos, name) : null;

            LimboData.Entry entry = new LimboData.Entry(
                    UUID.randomUUID(), id, pending.dim(), gravelPos, now,
                    name, marker, typeId, maxhp, false, false, unstable);
            data.add(entry);
            if (origin != null) {
                // The gravel, and so its block entity, exists only when the origin level was
                // loaded.
                stampBE(origin, gravelPos, entry);
            }
        }

        // 2) Keep tracked creatures contained: players are released, mobs get method_5971,
        //    and anything outside the cube is put back at the cube's spawn.
        Set<UUID> contained = new HashSet<>();
        for (LimboData.Entry rec : data.entries()) {
            // A creature with several leashes is processed once per pass.
            if (!contained.add(rec.creature)) {
                continue;
            }
            // The lookup covers limbo only; creatures elsewhere are left to step 3.
            class_1297 e = limbo.method_14190(rec.creature);
            if (e == null) {
                continue; // not in limbo right now
            }
            // A player is never held: drop its records.
            if (e instanceof class_1657) {
                releaseCreatureNoReturn(server, rec.creature);
                continue;
            }
            if (e instanceof class_1308 mob) {
                mob.method_5971();
            }
            if (LimboDimension.outsideCube(e)) {
                class_2338 spawn = LimboDimension.cubeSpawn();
                // Adding 0.5 centers the creature on the spawn block.
                e.method_5859(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
            }
        }

        // 2b) Unstable gravels past their deadline are removed, unless one of the creature's
        //     leashes is being carried.
        for (LimboData.Entry rec : data.entries()) {
            // A single carried leash shields every gravel of the creature, so none of its
            // deadlines fire while any soul gravel for it is held. An unstableUntil of 0 means the
            // gravel never expires.
            if (!rec.held && rec.unstableUntil != 0 && now >= rec.unstableUntil
                    && !anyHeldSibling(data, rec.creature)) {
                class_3218 origin = server.method_3847(rec.originDim);
                if (origin != null && origin.method_8320(rec.gravelPos).method_27852(ModBlocks.LIMBO_GRAVEL.get())) {
                    TheVillageFightsBack.LOGGER.info(
                            "[Limbo] unstable self-destruct: creature {} {}t after entry (deadline {}t)",
                            rec.creature, now - rec.entryTime, UNSTABLE_TICKS);
                    // Unlike in releaseCreatureNoReturn, this removal isn't suppressed, so it is
                    // handled as a destruction. The record is not removed here; it is left to that
                    // path.
                    origin.method_8650(rec.gravelPos, false);
                }
            }
        }

        // 3) Forget creatures tracked for at least the grace period that are no longer in limbo.
        Set<UUID> handled = new HashSet<>();
        for (LimboData.Entry entry : data.entries()) {
            // handled.add runs first, so only the first entry seen for a creature decides. If that
            // entry is too young, the creature waits for a later pass. For example, entry at time
            // 1000 means it is forgotten no earlier than 1100.
            if (!handled.add(entry.creature) || now - entry.entryTime < FORGET_GRACE_TICKS
                    || limbo.method_14190(entry.creature) != null) {
                continue;
            }
            // Used only for the log line.
            class_1297 elsewhere = findAnywhere(server, entry.creature);
            String where = elsewhere == null ? "no (dead/unloaded)"
                    : elsewhere.method_37908().method_27983().method_29177() + " @ " + elsewhere.method_24515();
            TheVillageFightsBack.LOGGER.info(
                    "[Limbo] forgetting creature {} ({}t after entry); found elsewhere: {}",
                    entry.creature, now - entry.entryTime, where);
            releaseCreatureNoReturn(server, entry.creature);
        }

        // 4) Over the cap: return the oldest creature whose leash isn't carried.
        while (data.creatureCount() > MAX_CREATURES) {
            LimboData.Entry oldest = null;
            for (LimboData.Entry e : data.entries()) {
                // Carried leashes are never picked. On equal entry times, the first entry seen
                // wins.
                if (!e.held && (oldest == null || e.entryTime < oldest.entryTime)) {
                    oldest = e;
                }
            }
            if (oldest == null) {
                // Without this break, the loop would never end when only carried entries exceed
                // the cap.
                break; // every remaining entry is carried
            }
            // A null dest, when the origin level is not loaded, falls back to the overworld inside
            // restoreCreatureAndCleanup.
            class_3218 dest = server.method_3847(oldest.originDim);
            restoreCreatureAndCleanup(server, oldest.creature, dest,
                    oldest.gravelPos.method_10263() + 0.5, oldest.gravelPos.method_10264(), oldest.gravelPos.method_10260() + 0.5);
            if (data.isCreatureRegistered(oldest.creature)) {
                data.removeByCreature(oldest.creature);
            }
        }

        // Player origins are refreshed every tick while outside limbo. Once a player is in limbo,
        // its origin ages out. For example, stamped at 5000, it is discarded once now exceeds
        // 5200.
        PENDING.values().removeIf(pos -> now - pos.tick() > PENDING_STALE_TICKS);
        ModProfiler.add("limbo", _profStart);
    }

    /**
     * Places a fresh limbo gravel near {@code pos}: settles it onto solid ground, then moves up
     * past spots that already hold tracked gravel (at most 8 steps).
     */
    private static class_2338 placeGravel(MinecraftServer server, class_5321<class_1937> dim, class_2338 pos, LimboData data) {
        class_3218 origin = server.method_3847(dim);
        if (origin == null) {
            return pos;
        }
        class_2338 spot = restOnSolid(origin, pos);
        // Climbs at most 8 blocks. For example, starting at y = 64 it stops by y = 72 even if that
        // spot is taken.
        for (int guard = 0; data.hasGravelAt(dim, spot) && guard++ < 8; spot = spot.method_10084()) {
        }
        origin.method_8652(spot, ModBlocks.LIMBO_GRAVEL.get().method_9564(), 3);
        return spot;
    }

    /** Moves down while the block below can be fallen through, stopping just above the world bottom. */
    private static class_2338 restOnSolid(class_3218 level, class_2338 spot) {
        // Keeps the gravel at least one block above the world bottom. For example, a bottom of -64
        // stops the descent at -63.
        int minY = level.method_31607() + 1;
        while (spot.method_10264() > minY && class_2346.method_10128(level.method_8320(spot.method_10074()))) {
            spot = spot.method_10074();
        }
        return spot;
    }

    /** Copies the entry's hold data onto the gravel's block entity. */
    private static void stampBE(class_3218 origin, class_2338 pos, LimboData.Entry entry) {
        if (origin.method_8321(pos) instanceof LimboGravelBlockEntity be) {
            be.setHold(entry.typeId, entry.name, entry.stormPart, entry.unstableUntil);
        }
    }

    // ----------------------------------------------------------------------
    // Wither Storm: N parts, N leashes
    // ----------------------------------------------------------------------

    /**
     * Registers a Wither Storm sent to limbo: scatters up to {@code partCount} gravels at random
     * within 10 blocks of {@code origin}, each its own leash. If none could be placed, one is
     * placed at {@code origin}.
     *
     * @param origin    where the storm was when it entered
     * @param maxHealth its max health (for the unstable threshold)
     * @param partCount how many gravels to scatter
     */
    public static void registerWitherStorm(MinecraftServer server, UUID creature, class_5321<class_1937> dim,
                                           class_2338 origin, float maxHealth, int partCount) {
        class_3218 level = server.method_3847(dim);
        if (level == null) {
            return;
        }
        LimboData data = LimboData.get(server);
        long now = level.method_8510();
        String typeId = Factions.WITHER_STORM_ID.toString();
        long unstable = maxHealth > Config.unstableLimboGravelHpThreshold() ? now + UNSTABLE_TICKS : 0;

        int placed = 0;
        // Attempts are bounded at four per part; for example, 5 parts allow at most 20 tries. A
        // partCount of 0 or less skips the loop, and one gravel is placed at origin.
        for (int attempt = 0; attempt < partCount * 4 && placed < partCount; attempt++) {
            // Scatter the parts up to 10 blocks out from origin, skipping spots that already hold gravel.
            int dx = (int) Math.round((level.field_9229.method_43058() * 2 - 1) * 10);
            int dz = (int) Math.round((level.field_9229.method_43058() * 2 - 1) * 10);
            int x = origin.method_10263() + dx;
            int z = origin.method_10260() + dz;
            // Starts from the column's heightmap top, then settles down like any other placement.
            int y = level.method_8624(class_2902.class_2903.field_13197, x, z);
            class_2338 spot = restOnSolid(level, new class_2338(x, y, z));
            // Each leash needs its own position, since gravel lookups go by dimension and
            // position.
            if (data.hasGravelAt(dim, spot)) {
                continue;
            }
            placeStormPart(level, data, creature, dim, spot, now, typeId, maxHealth, unstable);
            placed++;
        }
        if (placed == 0) {
            class_2338 spot = restOnSolid(level, origin);
            // Same bounded climb as placeGravel.
            for (int guard = 0; data.hasGravelAt(dim, spot) && guard++ < 8; spot = spot.method_10084()) {
            }
            placeStormPart(level, data, creature, dim, spot, now, typeId, maxHealth, unstable);
        }
    }

    private static void placeStormPart(class_3218 level, LimboData data, UUID creature, class_5321<class_1937> dim,
                                       class_2338 spot, long now, String typeId, float maxHp, long unstable) {
        level.method_8652(spot, ModBlocks.LIMBO_GRAVEL.get().method_9564(), 3);
        UUID marker = spawnMarker(level, spot, "Wither Storm part");
        LimboData.Entry entry = new LimboData.Entry(
                UUID.randomUUID(), creature, dim, spot, now,
                "Wither Storm part", marker, typeId, maxHp, true, false, unstable);
        data.add(entry);
        stampBE(level, spot, entry);
    }

    // ----------------------------------------------------------------------
    // Gravel destruction
    // ----------------------------------------------------------------------

    /**
     * Called when a tracked gravel is destroyed: returns the creature at that gravel's position
     * and cleans up all of its records.
     */
    public static void onGravelDestroyed(class_3218 level, class_2338 pos) {
        MinecraftServer server = level.method_8503();
        LimboData.Entry entry = LimboData.get(server).getByGravel(level.method_27983(), pos);
        if (entry == null) {
            return; // untracked gravel
        }
        TheVillageFightsBack.LOGGER.info(
                "[Limbo] gravel destroyed at {} ({}{}) -> returning creature {}",
                pos, entry.name, entry.stormPart ? " [storm part]" : "", entry.creature);
        restoreCreatureAndCleanup(server, entry.creature, level,
                pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /**
     * Called when a gravel fell and broke. If the creature has other leashes, only this one is
     * dropped and the creature stays banished; if it was the last one, the creature returns at
     * this position.
     */
    public static void onGravelFellAndBroke(class_3218 level, class_2338 pos) {
        MinecraftServer server = level.method_8503();
        LimboData data = LimboData.get(server);
        // Peek first: we need the owner to count its leashes.
        LimboData.Entry entry = data.getByGravel(level.method_27983(), pos);
        if (entry == null) {
            return; // untracked gravel
        }
        // The count includes this leash, so 1 means it is the last.
        int remaining = data.getByCreature(entry.creature).size(); // >1 = it has other leashes (incl. this)
        if (remaining > 1) {
            TheVillageFightsBack.LOGGER.info(
                    "[Limbo] gravel fell+broke at {} ({}); dropping 1 of {} leashes, creature {} stays banished",
                    pos, entry.name, remaining, entry.creature);
            // Drop just this leash: kill its marker and remove its record.
            killMarker(server, entry);
            // Only this record goes; the creature's other leashes and soul items are untouched.
            data.removeByGravel(level.method_27983(), pos);
            return;
        }
        TheVillageFightsBack.LOGGER.info(
                "[Limbo] last gravel fell+broke at {} ({}) -> returning creature {}",
                pos, entry.name, entry.creature);
        restoreCreatureAndCleanup(server, entry.creature, level,
                pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    // ----------------------------------------------------------------------
    // Soul gravel: carry a leash as an item
    // ----------------------------------------------------------------------

    /**
     * Called on a silk-touch harvest of a tracked gravel: marks its leash as held, kills its
     * marker and drops a soul gravel item for it.
     */
    public static void onGravelSilkHarvested(class_3218 level, class_2338 pos) {
        MinecraftServer server = level.method_8503();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = data.getByGravel(level.method_27983(), pos);
        if (entry == null) {
            return; // untracked gravel
        }
        // Held leashes are skipped by the unstable and cap steps, and firstLeash prefers leashes
        // on the ground.
        data.markHeld(entry);
        killMarker(server, entry);
        class_2248.method_9577(level, pos, LimboSoulGravelItem.of(entry));
    }

    /**
     * Called when a soul gravel is placed: re-anchors its leash at {@code pos} with a fresh
     * marker and restarts the unstable clock. Unknown tokens and leashes that aren't held are
     * ignored.
     */
    public static void onSoulGravelPlaced(class_3218 level, class_2338 pos, class_1799 stack) {
        MinecraftServer server = level.method_8503();
        LimboData data = LimboData.get(server);
        UUID token = LimboSoulGravelItem.token(stack);
        LimboData.Entry entry = token != null ? data.getByToken(token) : null;
        // A token whose leash is already on the ground is ignored, so a leash is anchored at one
        // gravel at a time.
        if (entry == null || !entry.held) {
            return; // unknown token, or the leash isn't held
        }
        // The unstable clock restarts from the placement time, and only above the HP threshold.
        long unstable = entry.maxHealth > Config.unstableLimboGravelHpThreshold()
                ? level.method_8510() + UNSTABLE_TICKS : 0;
        UUID marker = spawnMarker(level, pos, entry.name);
        data.markPlaced(entry, level.method_27983(), pos, marker, unstable);
        stampBE(level, pos, entry);
    }

    /**
     * Frees the creature behind a soul gravel token, returning it to the given position in
     * {@code level}.
     */
    public static void freeSoulGravel(class_3218 level, double x, double y, double z, UUID token) {
        MinecraftServer server = level.method_8503();
        LimboData.Entry entry = LimboData.get(server).getByToken(token);
        if (entry == null) {
            return; // no entry for this token
        }
        restoreCreatureAndCleanup(server, entry.creature, level, x, y, z);
    }

    /**
     * Called when a tracked gravel fell from {@code from} and landed at {@code to}: moves its
     * record, marker and block entity data along.
     */
    public static void onGravelLanded(class_3218 level, class_2338 from, class_2338 to) {
        MinecraftServer server = level.method_8503();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = data.getByGravel(level.method_27983(), from);
        if (entry == null) {
            return; // untracked gravel
        }
        // The record moves first so later lookups at the landing spot find it. Marker and block
        // entity data then follow to the same position.
        data.moveGravel(entry, to);
        moveMarker(level, entry.marker, to);
        stampBE(level, to, entry);
    }

    // ----------------------------------------------------------------------
    // Return paths
    // ----------------------------------------------------------------------

    /**
     * Returns a player from limbo. If its first leash's gravel is on the ground, that gravel is
     * removed; otherwise the player is restored directly at that leash's position. Without any
     * leash the player is sent to its pending origin or the overworld spawn.
     */
    public static void requestReturn(class_3222 player) {
        MinecraftServer server = player.method_5682();
        LimboData data = LimboData.get(server);
        LimboData.Entry entry = firstLeash(data, player.method_5667());
        if (entry == null) {
            sendPlayerHome(player); // no gravel to reach for
            return;
        }
        class_3218 origin = server.method_3847(entry.originDim);
        // Short-circuits: the gravel is removed only if the leash is on the ground and the block
        // there is still limbo gravel. When the removal succeeds, the player is not teleported
        // here; the destruction path returns it.
        boolean removed = !entry.held // held: the gravel is in an inventory, not on the ground
                && origin != null && origin.method_8320(entry.gravelPos).method_27852(ModBlocks.LIMBO_GRAVEL.get())
                && origin.method_8650(entry.gravelPos, false);
        if (!removed) {
            // Gravel held, already gone, or its level isn't loaded.
            restoreCreatureAndCleanup(server, player.method_5667(), origin,
                    entry.gravelPos.method_10263() + 0.5, entry.gravelPos.method_10264(), entry.gravelPos.method_10260() + 0.5);
        }
    }

    /**
     * Sends an entity out of limbo: to its first leash's gravel if it has one, else to the
     * overworld spawn. Returns {@code false} when the entity isn't in limbo.
     */
    public static boolean sendBackToOverworld(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 serverLevel)
                || !LimboDimension.LIMBO.equals(serverLevel.method_27983())) {
            return false;
        }
        MinecraftServer server = serverLevel.method_8503();
        LimboData data = LimboData.get(server);
        LimboData.Entry leash = firstLeash(data, entity.method_5667());
        if (leash != null) {
            // Back to the leash's origin dimension, not the overworld.
            class_3218 dest = server.method_3847(leash.originDim);
            restoreCreatureAndCleanup(server, entity.method_5667(), dest,
                    leash.gravelPos.method_10263() + 0.5, leash.gravelPos.method_10264(), leash.gravelPos.method_10260() + 0.5);
            return true;
        }
        // No leash to follow: overworld spawn.
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        double x = spawn.method_10263() + 0.5;
        double y = spawn.method_10264();
        double z = spawn.method_10260() + 0.5;
        if (entity instanceof class_3222 player) {
            // Players take a different teleport call than other entities, as in teleportCreature.
            player.method_14251(overworld, x, y, z, player.method_36454(), player.method_36455());
        } else {
            entity.method_48105(overworld, x, y, z,
                    java.util.Set.of(), entity.method_36454(), entity.method_36455());
        }
        return true;
    }

    // ----------------------------------------------------------------------
    // Shared cleanup
    // ----------------------------------------------------------------------

    /**
     * Releases all of {@code creature}'s records, then teleports it from limbo to (x, y, z) in
     * {@code dest} (the overworld if {@code dest} is null). If it moved and any released record
     * was a storm part, the Wither Storm parts left in limbo are discarded.
     */
    private static void restoreCreatureAndCleanup(MinecraftServer server, UUID creature,
                                                  class_3218 dest, double x, double y, double z) {
        if (dest == null) {
            dest = server.method_30002();
        }
        // Records are dropped before the teleport and stay dropped even when the teleport fails,
        // for example when the creature is dead or outside limbo.
        Set<LimboData.Entry> removed = releaseCreatureNoReturn(server, creature);
        boolean moved = teleportCreature(server, creature, dest, x, y, z);
        // Storm parts are discarded only when the creature actually moved.
        if (moved && removed.stream().anyMatch(e -> e.stormPart)) {
            discardLimboWitherStormParts(server);
        }
    }

    private static void discardLimboWitherStormParts(MinecraftServer server) {
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        if (limbo == null) {
            return;
        }
        // Every storm part in limbo is discarded, not only those belonging to this creature.
        for (class_1297 e : limbo.method_27909()) {
            if (Factions.isWitherStormPart(e)) {
                e.method_31472();
            }
        }
    }

    /**
     * Removes all of {@code creature}'s records without sending it anywhere: kills their
     * markers, removes gravels still on the ground and clears its soul gravel items from online
     * players' inventories. Returns the removed records.
     */
    private static Set<LimboData.Entry> releaseCreatureNoReturn(MinecraftServer server, UUID creature) {
        LimboData data = LimboData.get(server);
        Set<LimboData.Entry> removed = data.removeByCreature(creature);
        // With no records, nothing else is done, and soul items are not cleared either.
        if (removed.isEmpty()) {
            return removed;
        }
        for (LimboData.Entry rec : removed) {
            killMarker(server, rec);
            if (!rec.held) {
                class_3218 origin = server.method_3847(rec.originDim);
                if (origin != null && origin.method_8320(rec.gravelPos).method_27852(ModBlocks.LIMBO_GRAVEL.get())) {
                    // Suppressed so the removal isn't handled as a destruction.
                    LimboGravelBlock.suppress(origin, rec.gravelPos);
                    origin.method_8650(rec.gravelPos, false);
                }
            }
        }
        // Only online players' inventories are scanned. Items held offline keep a token with no
        // entry, which onSoulGravelPlaced and freeSoulGravel ignore.
        removeSoulItemsForCreature(server, creature);
        return removed;
    }

    private static boolean teleportCreature(MinecraftServer server, UUID creature,
                                            class_3218 dest, double x, double y, double z) {
        class_3218 limbo = server.method_3847(LimboDimension.LIMBO);
        if (limbo == null || dest == null) {
            return false;
        }
        class_1297 e = limbo.method_14190(creature);
        // Dead or absent creatures are not moved, and false suppresses the storm-part discard.
        if (e == null || !e.method_5805()) {
            return false;
        }
        if (e instanceof class_3222 player) {
            player.method_14251(dest, x, y, z, player.method_36454(), player.method_36455());
        } else {
            e.method_48105(dest, x, y, z, java.util.Set.of(), e.method_36454(), e.method_36455());
        }
        return true;
    }

    /** Whether a soul gravel carrying {@code token} is in any online player's inventory. */
    public static boolean isTokenCarried(MinecraftServer server, UUID token) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1661 inv = player.method_31548();
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (LimboSoulGravelItem.isSoulGravel(stack) && token.equals(LimboSoulGravelItem.token(stack))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Empties every slot holding a soul gravel of {@code creature} in online players' inventories. */
    private static void removeSoulItemsForCreature(MinecraftServer server, UUID creature) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1661 inv = player.method_31548();
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (LimboSoulGravelItem.isSoulGravel(stack)) {
                    class_2487 hold = LimboSoulGravelItem.hold(stack);
                    // The hold tag may be null or lack the key; both are checked before reading
                    // the UUID.
                    if (hold != null && hold.method_25928("creature")
                            && creature.equals(hold.method_25926("creature"))) {
                        // The whole slot is emptied, whatever the stack size.
                        inv.method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }
    }

    /**
     * The creature's first leash still on the ground; if all are carried, the last carried one;
     * {@code null} if it has none.
     */
    private static LimboData.Entry firstLeash(LimboData data, UUID creature) {
        LimboData.Entry held = null;
        // The iteration order of getByCreature decides which leash counts as first.
        for (LimboData.Entry e : data.getByCreature(creature)) {
            if (!e.held) {
                return e; // a leash on the ground — the return target
            }
            held = e;
        }
        return held; // everything is carried (or nothing tracked)
    }

    /** Linear scan over every loaded dimension — only used for forgetting checks. */
    private static class_1297 findAnywhere(MinecraftServer server, UUID id) {
        for (class_3218 level : server.method_3738()) {
            class_1297 e = level.method_14190(id);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static void sendPlayerHome(class_3222 player) {
        MinecraftServer server = player.method_5682();
        // get(), not remove(). After more than PENDING_STALE_TICKS in limbo, the player's origin
        // has been pruned, so it lands at the overworld spawn.
        PendingOrigin pending = PENDING.get(player.method_5667());
        class_3218 dest = pending != null ? server.method_3847(pending.dim()) : null;
        if (dest == null) {
            dest = server.method_30002();
        }
        class_2338 pos = pending != null ? pending.pos() : dest.method_43126();
        player.method_14251(dest, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
    }

    /** Whether any of the creature's leashes is carried as an item. */
    private static boolean anyHeldSibling(LimboData data, UUID creature) {
        for (LimboData.Entry e : data.getByCreature(creature)) {
            if (e.held) {
                return true;
            }
        }
        return false;
    }

    /** The registry id string of an entity's type, e.g. {@code "minecraft:zombie"}, or empty if unknown. */
    private static String typeKey(class_1297 e) {
        class_2960 id = ModRegistries.ENTITY_TYPES.getKey(e.method_5864());
        // An unknown type yields an empty string rather than null.
        return id == null ? "" : id.toString();
    }

    // ----------------------------------------------------------------------
    // Marker entities: invisible named armor stands above each gravel
    // ----------------------------------------------------------------------

    /**
     * Spawns an invisible, silent, invulnerable armor stand marker one block above {@code pos},
     * showing {@code name}, and returns its UUID ({@code null} if it couldn't be created).
     */
    private static UUID spawnMarker(class_3218 origin, class_2338 pos, String name) {
        class_1531 marker = class_1299.field_6131.method_5883(origin);
        // The entity factory can yield null; callers then store a null marker, which moveMarker
        // and killMarker skip.
        if (marker == null) {
            return null;
        }
        // Centered on the block and one block up, so it sits above the gravel.
        marker.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 0.0F, 0.0F);
        marker.method_5648(true);
        marker.method_5803(true);
        marker.method_5684(true);
        marker.method_5875(true);
        marker.method_5665(class_2561.method_43470(name));
        marker.method_5880(true);
        class_2487 tag = new class_2487();
        if (marker.method_5662(tag)) {
            tag.method_10556("Marker", true);
            tag.method_10556("Small", true);
            tag.method_10556("NoBasePlate", true);
            marker.method_5651(tag);
        }
        origin.method_8649(marker);
        // The UUID is read after the marker is added to the level, and it is what later lookups
        // use.
        return marker.method_5667();
    }

    /** Moves a marker to sit above the gravel at {@code pos}. */
    private static void moveMarker(class_3218 origin, UUID marker, class_2338 pos) {
        if (marker == null) {
            return;
        }
        // The marker is looked up in the same level the gravel landed in.
        class_1297 e = origin.method_14190(marker);
        if (e != null) {
            e.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, e.method_36454(), e.method_36455());
        }
    }

    private static void killMarker(MinecraftServer server, LimboData.Entry entry) {
        if (entry.marker == null) {
            return;
        }
        class_3218 origin = server.method_3847(entry.originDim);
        if (origin == null) {
            return; // origin level not loaded
        }
        class_1297 e = origin.method_14190(entry.marker);
        if (e != null) {
            e.method_31472();
        }
    }
}
