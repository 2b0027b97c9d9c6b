package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;
import com.mojang.serialization.Dynamic;

import java.util.function.BiConsumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4095;
import net.minecraft.class_4208;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5715;
import net.minecraft.class_7298;

/**
 * A Village Spirit. It rises to cruising height, then wanders away from players, monsters and
 * Village Brain Nodes. Once a site is clear of monsters and alien blocks it drops to solid
 * ground, founds a village there by placing a Brain Node, and vanishes.
 *
 * <p>Flight is a hand-rolled steer ({@link #fly}) rather than goals. The spirit cannot be
 * healed, takes no effects, picks nothing up and never despawns.
 */
public class VillageSpiritEntity extends class_7298 {

    public static final float SPIRIT_HEALTH = 10.0F;

    /**
     * Saves store the phase by ordinal, so reordering or inserting values changes what saved
     * spirits load as.
     */
    private enum Phase { ASCEND, SEARCH, DESCEND }

    // --- Tuning ---
    /** Cruising height above the terrain column it's over, in blocks. */
    private static final int CRUISE_HEIGHT = 10;
    /** How long it searches before it will judge a site good enough to settle. */
    private static final int MIN_SEARCH_TICKS = 400;
    /** After this long any site counts as good. */
    private static final int RELAX_TICKS = 1200;
    /** Radius checked around a site for monsters and alien blocks. */
    private static final int CLEAR_RADIUS = 10;
    /** Ticks between decisions (steering, siting). */
    private static final int EVAL_INTERVAL = 20;
    /** Flight speed, blocks per tick. */
    private static final double SPEED = 0.22;
    /** How far around itself the spirit senses living entities. */
    private static final double SENSE_RANGE = 24.0;
    /** Range within which Village Brain Nodes push the spirit away. */
    private static final double NODE_REPEL_RANGE = 96.0;

    private Phase phase = Phase.ASCEND;
    private class_2338 origin;      // where it was cast; the spirit moves away from it
    /**
     * Incremented on every tick fly runs, in all phases, and saved. It drives EVAL_INTERVAL,
     * MIN_SEARCH_TICKS and RELAX_TICKS.
     */
    private int airTicks;
    private class_243 heading = class_243.field_1353;

    public VillageSpiritEntity(class_1299<? extends VillageSpiritEntity> type, class_1937 level) {
        super(type, level);
        this.method_5875(true);
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, SPIRIT_HEALTH)
                .method_26868(class_5134.field_23720, 0.6)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 48.0);
    }

    /** Set where the spirit was cast from. */
    public void setOrigin(class_2338 pos) {
        this.origin = pos.method_10062();
    }

    @Override
    protected class_4095<?> method_18867(Dynamic<?> dynamic) {
        return this.method_28306().method_28335(dynamic);
    }

    @Override
    protected void method_5958() {
        if (!(method_37908() instanceof class_3218 level)) return;
        // The finally block records the elapsed time even if fly throws.
        long start = ModProfiler.now();
        try {
            fly(level);
        } finally {
            ModProfiler.add("village_spirit", start);
        }
    }

    // --- Hand-rolled flight: ascend -> search -> descend -> found ---

    /** Spirits cannot be healed. */
    @Override
    public void method_6025(float amount) {
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public boolean method_20820(class_1799 stack) {
        return false;
    }

    @Override
    public boolean method_5936() {
        return false;
    }

    @Override
    public void method_42147(BiConsumer<class_5715<?>, class_3218> consumer) {
    }

    @Override
    public boolean method_5974(double dist) {
        return false; // the quest takes as long as it takes
    }

    private void fly(class_3218 level) {
        // A spirit with no origin, either never set or loaded without one, takes its current
        // position on its first tick.
        if (origin == null) origin = method_24515();
        airTicks++;

        switch (phase) {
            case ASCEND -> {
                int target = cruiseY(level, method_24515());
                // The 0.5 tolerance avoids having to hit the target height exactly. On switching
                // there is no return, so SEARCH runs in the same tick.
                // A solid block just above also ends the climb, so a roof cannot hold it here.
                if (method_23318() >= target - 0.5
                        || level.method_8320(method_24515().method_10084()).method_51366()) {
                    phase = Phase.SEARCH;
                } else {
                    method_18800(0, SPEED, 0);
                    field_6007 = true;
                    return;
                }
            }
            case DESCEND -> {
                descend(level);
                return;
            }
            default -> {
            }
        }

        // SEARCH: re-steer and judge the site every EVAL_INTERVAL ticks.
        if (airTicks % EVAL_INTERVAL == 0) {
            heading = steer(level);
            // A site is only judged on ticks that are multiples of 20, and never before 400, so
            // the earliest descent starts at tick 400.
            if (airTicks >= MIN_SEARCH_TICKS && siteIsGood(level, method_24515())) {
                phase = Phase.DESCEND;
                return;
            }
        }

        // Cruise: horizontal per heading, vertical chases cruise height.
        int want = cruiseY(level, method_24515());
        // Climb speed is a tenth of the height gap, clamped to plus or minus SPEED. 5 blocks below
        // gives 0.5, clamped to 0.22. 1 block below gives 0.1.
        double climb = Math.max(-SPEED, Math.min(SPEED, (want - method_23318()) * 0.1));
        method_18800(heading.field_1352 * SPEED, climb, heading.field_1350 * SPEED);
        field_6007 = true;
        // Facing only updates for a non-negligible heading. A heading of x=0, z=1 gives atan2 = 90
        // degrees, minus 90 = 0.
        if (heading.method_1027() > 1.0e-4) {
            method_36456((float) (Math.atan2(heading.field_1350, heading.field_1352) * (180.0 / Math.PI)) - 90.0F);
            field_6283 = method_36454();
        }
    }

    private int cruiseY(class_3218 level, class_2338 at) {
        int ground = level.method_8624(class_2902.class_2903.field_13203, at.method_10263(), at.method_10260());
        // Example: ground at 70 gives a target of 80, unless that exceeds two below
        // method_31600().
        return Math.min(ground + CRUISE_HEIGHT, level.method_31600() - 2);
    }

    /** Horizontal flight vector: away from players, monsters, Brain Nodes and the cast point;
     *  toward animals. */
    private class_243 steer(class_3218 level) {
        class_243 here = method_19538();
        class_243 push = class_243.field_1353;

        // Flee players and monsters; drift toward animals.
        class_238 box = method_5829().method_1014(SENSE_RANGE);
        for (class_1309 e : level.method_8390(class_1309.class, box, class_1309::method_5805)) {
            if (e == this) continue;
            class_243 away = here.method_1020(e.method_19538());
            // The squared distance is floored at 1 so an entity at the same spot cannot blow up
            // the force. At 8 blocks (d2=64) a player pushes with 384/64 = 6 and an animal pulls
            // with 24/64 = 0.375.
            double d2 = Math.max(1.0, away.method_1027());
            if (e instanceof class_1657 || e instanceof class_1569) {
                push = push.method_1019(away.method_1029().method_1021(6.0 / d2 * 64.0));
            } else if (e instanceof class_1429) {
                // Weak pull toward animals.
                push = push.method_1020(away.method_1029().method_1021(1.0 / d2 * SENSE_RANGE));
            }
        }

        // Flee Village Brain Nodes, harder the closer they are.
        if (level.method_8503() != null) {
            for (class_4208 gp : BrainNodeData.get(level.method_8503()).blocks()) {
                if (!gp.method_19442().equals(level.method_27983())) continue;
                class_243 away = here.method_1020(class_243.method_24953(gp.method_19446()));
                double len = away.method_1033();
                // Skipping near-zero lengths avoids normalising a zero vector. The force falls
                // linearly: 8 at the node, 4 at 48 blocks, 0 at 96.
                if (len > NODE_REPEL_RANGE || len < 0.001) continue;
                push = push.method_1019(away.method_1029().method_1021(8.0 * (1.0 - len / NODE_REPEL_RANGE)));
            }
        }

        // Move away from where it was cast, out to 160 blocks.
        if (origin != null) {
            class_243 away = here.method_1020(class_243.method_24953(origin));
            double len = away.method_1033();
            // 96 + 64 = 160 blocks. Within that range the push from the cast point is a constant
            // 4.
            if (len > 0.001 && len < NODE_REPEL_RANGE + 64) {
                push = push.method_1019(away.method_1029().method_1021(4.0));
            }
        }

        // With no net push it holds its last heading, or else picks a random horizontal direction.
        if (push.method_1027() < 1.0e-6) {
            if (heading.method_1027() > 1.0e-4) return heading; // hold course rather than freeze
            class_243 r = new class_243(field_5974.method_43058() * 2 - 1, 0, field_5974.method_43058() * 2 - 1);
            return r.method_1029();
        }
        // The vertical part is dropped before normalising, so steering stays horizontal and height
        // is left to the climb in fly.
        return new class_243(push.field_1352, 0, push.field_1350).method_1029();
    }

    /** A site is good once RELAX_TICKS have passed; before that, it needs no living monster and
     *  no alien block within CLEAR_RADIUS. */
    private boolean siteIsGood(class_3218 level, class_2338 at) {
        // After RELAX_TICKS a site is accepted even with monsters or alien blocks nearby.
        if (airTicks >= RELAX_TICKS) return true;
        class_238 box = new class_238(at).method_1014(CLEAR_RADIUS);
        if (!level.method_8390(class_1309.class, box,
                e -> e.method_5805() && e instanceof class_1569).isEmpty()) return false;
        // Sparse scan (every second block) of the sphere around the site.
        int r2 = CLEAR_RADIUS * CLEAR_RADIUS;
        class_2338.class_2339 m = new class_2338.class_2339();
        // Stepping by 2 from -10 to 10 gives 11 samples per axis, so at most 1331 positions before
        // the sphere cut.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx += 2) {
            for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz += 2) {
                for (int dy = -CLEAR_RADIUS; dy <= CLEAR_RADIUS; dy += 2) {
                    if (dx * dx + dz * dz + dy * dy > r2) continue;
                    m.method_10103(at.method_10263() + dx, at.method_10264() + dy, at.method_10260() + dz);
                    // Only positions that pass method_8477 are tested, so positions that fail it
                    // never make a site bad.
                    if (level.method_8477(m)) {
                        if (BlockMatcher.isAlien(level.method_8320(m))) return false;
                    }
                }
            }
        }
        return true;
    }

    /** Drop until there's solid ground under the spot, then found. */
    private void descend(class_3218 level) {
        class_2338 floor = floorUnder(level, method_24515());
        // Back to SEARCH. Since airTicks is already past MIN_SEARCH_TICKS, the next evaluation can
        // pick DESCEND again.
        if (floor == null) { // no solid ground found below: keep searching
            phase = Phase.SEARCH;
            return;
        }
        // It drops until it is within 1.2 blocks above the solid block, then founds on the block
        // above that one.
        if (method_23318() > floor.method_10264() + 1.2) {
            method_18800(0, -SPEED, 0);
            field_6007 = true;
            return;
        }
        found(level, floor.method_10084());
    }

    private class_2338 floorUnder(class_3218 level, class_2338 from) {
        class_2338.class_2339 m = from.method_25503();
        // Scans at most 40 blocks down and stops at method_31607(). Hitting a position that fails
        // method_8477 also gives null.
        for (int i = 0; i < 40 && m.method_10264() > level.method_31607(); i++) {
            m.method_10100(0, -1, 0);
            if (!level.method_8477(m)) return null;
            class_2680 s = level.method_8320(m);
            if (s.method_51366()) return m.method_10062();
        }
        return null;
    }

    private void found(class_3218 level, class_2338 at) {
        // Both checks use a one-block box, with the same min and max corner.
        if (StructureZones.get(level)
                .intersectsForeign(at.method_10263(), at.method_10264(), at.method_10260(),
                        at.method_10263(), at.method_10264(), at.method_10260())
                || MarkerZones.get(level).blocked(at.method_10263(), at.method_10264(), at.method_10260())) {
            phase = Phase.SEARCH; // land already claimed: look again
            return;
        }
        level.method_8652(at, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        level.method_14199(class_2398.field_11211, at.method_10263() + 0.5, at.method_10264() + 0.5,
                at.method_10260() + 0.5, 30, 0.6, 0.6, 0.6, 0.0);
        level.method_8396(null, at, class_3417.field_38370, class_3419.field_15254, 1.0F, 1.0F);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] a Village Spirit founded a new village at {} after {}s aloft.",
                at, airTicks / 20);
        // The spirit is removed, so each spirit founds at most one village.
        this.method_31472();
    }

    // --- Persistence: the spirit keeps its quest across saves ---

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("SpiritPhase", phase.ordinal());
        tag.method_10569("SpiritAirTicks", airTicks);
        if (origin != null) tag.method_10544("SpiritOrigin", origin.method_10063());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        Phase[] all = Phase.values();
        int i = tag.method_10550("SpiritPhase");
        // An out-of-range saved ordinal restarts the quest at ASCEND.
        phase = i >= 0 && i < all.length ? all[i] : Phase.ASCEND;
        airTicks = tag.method_10550("SpiritAirTicks");
        // With no saved origin it stays null, and fly then takes the current position.
        origin = tag.method_10545("SpiritOrigin") ? class_2338.method_10092(tag.method_10537("SpiritOrigin")) : null;
    }
}
