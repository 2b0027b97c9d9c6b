package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.ServerStoppingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2185;
import net.minecraft.class_2231;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2269;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2362;
import net.minecraft.class_2399;
import net.minecraft.class_2401;
import net.minecraft.class_2457;
import net.minecraft.class_2478;
import net.minecraft.class_2487;
import net.minecraft.class_2488;
import net.minecraft.class_2527;
import net.minecraft.class_2541;
import net.minecraft.class_2577;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3709;
import net.minecraft.class_3736;
import net.minecraft.class_3749;
import net.minecraft.class_5172;

/**
 * Drives the Villager Revolution "building up" animation AND the delayed TNT detonations
 * (both are handled at the end of each server tick).
 *
 * <p>Submitted builds are stepped a few blocks per tick until done. Entities are placed
 * once all blocks are done. Multiple jobs run concurrently. All state is cleared on
 * server stop.</p>
 */
public final class HouseBuildManager {

    /** Block update flags used when placing structure blocks. */
    static final int FLAGS = 18;
    /** Blocks placed per server tick for each job. */
    private static final int BLOCKS_PER_TICK = 3;

    private HouseBuildManager() {}

    // PENDING TNT DETONATIONS (execute them all next tick)

    private static final List<PendingTnt> DETONATIONS = new java.util.ArrayList<>();

    private record PendingTnt(class_3218 level, class_2338 pos, Runnable detonate) {}

    /** Queues a detonation to run at the end of the next server tick. */
    public static void detonateNextTick(class_3218 level, class_2338 pos, Runnable detonate) {
        DETONATIONS.add(new PendingTnt(level, pos.method_10062(), detonate));
    }

    /** A block to place, with optional block entity NBT and whether it is deferred. */
    public record Placement(class_2338 pos, class_2680 state, class_2487 nbt, boolean deferred) {}

    private static final List<BuildJob> JOBS = new java.util.ArrayList<>();

    /** Queue a full build+decorate sequence for incremental placement. */
    public static void submit(class_3218 level, List<Placement> order,
                              class_2960 loot, List<class_2487> entities) {
        // A job with only entities is still queued, and it places them on its first step.
        if (order.isEmpty() && entities.isEmpty()) {
            return;
        }
        JOBS.add(new BuildJob(level, order, loot, entities));
    }

    // TNT TARGETING GUARD
    /**
     * True if a queued TNT detonation, or the first placement of a running build job,
     * lies within {@code radius} of {@code center} in the given level.
     */
    public static boolean hasPendingNear(class_3218 level, class_2338 center, double radius) {
        double r2 = radius * radius;
        for (PendingTnt d : DETONATIONS) {
            // Squared distances are compared with the squared radius.
            if (d.level() == level && d.pos().method_10262(center) <= r2) {
                return true;
            }
        }
        for (BuildJob j : JOBS) {
            // Only a job's first placement is tested. It stays the reference after it is placed,
            // until the whole job ends.
            if (j.level == level && !j.order.isEmpty() && j.order.get(0).pos().method_10262(center) <= r2) {
                return true;
            }
        }
        return false;
    }

    /** Blocks that are parked until the end of the build so they never block placement. */
    public static boolean isDeferred(class_2680 s) {
        // This only classifies states. The manager places a job's order strictly in list sequence
        // and never moves deferred entries itself.
        class_2248 b = s.method_26204();
        return b instanceof class_2527
                || b instanceof class_3749
                || b instanceof class_2399
                || b instanceof class_3709
                || b instanceof class_2244                   // beds
                || b instanceof class_2323                   // doors
                || b instanceof class_2241
                || b instanceof class_2269
                || b instanceof class_2401
                || b instanceof class_2231
                || b instanceof class_2478
                || b instanceof class_2185
                || b instanceof class_2541
                || b instanceof class_2261
                || b instanceof class_2577
                || b instanceof class_2488
                || b instanceof class_2346
                || b instanceof class_3736
                || b instanceof class_5172
                || b instanceof class_2457
                || b instanceof class_2362;
    }

    // SERVER TICK PUMP

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // All work runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Fire all queued TNT.
        if (!DETONATIONS.isEmpty()) {
            // A detonation that queues another one adds it to the emptied list, so it runs next
            // tick instead of changing the list being iterated.
            List<PendingTnt> due = new java.util.ArrayList<>(DETONATIONS);
            DETONATIONS.clear(); // drop first
            for (PendingTnt d : due) {
                // Skipped entries are dropped, not queued again.
                if (!d.level().method_22340(d.pos())) { // skip positions that are not loaded
                    continue;
                }
                // One failing detonation does not stop the rest of the batch.
                try {
                    d.detonate().run();
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error(
                            "[The Village Fights Back] TNT detonation failed at {}", d.pos(), t);
                }
            }
        }

        if (JOBS.isEmpty()) {
            return;
        }
        // Every job advances each tick, so several builds progress side by side. Finished or
        // aborted jobs are removed through the iterator.
        Iterator<BuildJob> it = JOBS.iterator();
        while (it.hasNext()) {
            if (it.next().step()) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        JOBS.clear(); // never touch a world that's being torn down.
        // Queued detonations are discarded without running.
        DETONATIONS.clear();
    }

    /** Incremental placer for one structure. */
    private static final class BuildJob {

        private final class_3218 level;
        private final List<Placement> order;
        private final class_2960 loot;
        private final List<class_2487> entities;
        /**
         * Index of the next placement to place; it only moves forward.
         */
        private int cursor;

        BuildJob(class_3218 level, List<Placement> order,
                 class_2960 loot, List<class_2487> entities) {
            this.level = level;
            this.order = order;
            this.loot = loot;
            this.entities = entities;
        }

        /** @return true once the entire job (incl. entities) has been placed. */
        boolean step() {
            try {
                if (cursor < order.size()) {
                    // At most three placements per tick. Example: 7 placements take indices 0-2,
                    // 3-5, then 6.
                    int end = Math.min(cursor + BLOCKS_PER_TICK, order.size());
                    for (; cursor < end; cursor++) {
                        Placement p = order.get(cursor);
                        level.method_8652(p.pos, p.state, FLAGS);
                        if (p.nbt != null) {
                            loadBlockEntity(p);
                        }
                        // With a loot table set, every placed block whose block entity is a
                        // class_2621 gets that table, each with its own random seed.
                        if (loot != null && level.method_8321(p.pos) instanceof class_2621 c) {
                            c.method_11285(loot, level.method_8409().method_43055());
                            c.method_5431();
                        }
                        // A sound plays at indices 0, 4, 8 and so on. The pitch is 0.9 + (cursor %
                        // 5) * 0.05, so it cycles through 0.9, 1.1, 1.05, 1.0 and 0.95.
                        if ((cursor & 3) == 0) { // one soft blip every few blocks
                            level.method_8396(null, p.pos, p.state.method_26231().method_10598(),
                                    class_3419.field_15245, 0.4F, 0.9F + (cursor % 5) * 0.05F);
                        }
                    }
                    // This returns false even after the last batch, so entities are placed one
                    // tick later. With 7 placements, they arrive on the fourth tick.
                    return false;
                }
                placeEntities();
                return true;
            } catch (Throwable t) {
                // Never let a build hiccup jam the global list or crash the tick.
                TheVillageFightsBack.LOGGER.error(
                        "[The Village Fights Back] house build animation aborted", t);
                // Aborting drops the job's remaining blocks and all of its entities.
                return true;
            }
        }

        private void placeEntities() {
            for (class_2487 nbt : entities) {
                // Each entity has its own try, so one bad tag does not stop the others.
                try {
                    class_1297 e = class_1299.method_17842(nbt, level, x -> x);
                    if (e != null) {
                        level.method_8649(e);
                    }
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error(
                            "[The Village Fights Back] failed to place a structure entity", t);
                }
            }
        }

        /** Apply saved block entity NBT, with its coordinates set to the placement position. */
        private void loadBlockEntity(Placement p) {
            class_2586 be = level.method_8321(p.pos);
            if (be == null) {
                return;
            }
            class_2487 tag = p.nbt.method_10553();
            // Overwrites x, y and z so the data matches the placement position, not where it was
            // saved.
            tag.method_10569("x", p.pos.method_10263());
            tag.method_10569("y", p.pos.method_10264());
            tag.method_10569("z", p.pos.method_10260());
            be.method_11014(tag);
            be.method_5431();
        }
    }
}
