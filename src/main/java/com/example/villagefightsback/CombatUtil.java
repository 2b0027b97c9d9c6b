package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1541;
import net.minecraft.class_1569;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/** Shared combat helpers. */
public final class CombatUtil {

    /**
     * Compared with the namespace of block registry ids in isFawBlock.
     */
    public static final String FAW_NAMESPACE = "fromanotherworld";

    private CombatUtil() {
    }

    /**
     * A fixed id, so repeated calls find the same modifier rather than stacking new ones.
     */
    private static final UUID FOLLOW_RANGE_BOOST_UUID = UUID.fromString("c0ffee00-0000-4000-8000-000000000001");

    /** Turn a mob (body and head) to face the centre of its target's bounding box. */
    public static void aimAt(class_1308 shooter, class_1309 target) {
        shooter.method_5702(class_2183.class_2184.field_9851,
                target.method_5829().method_1005());
        // Head yaw is set to body yaw so both face the target.
        shooter.method_5847(shooter.method_36454());
    }

    /** Wind charges are always available. */
    public static boolean windChargeAvailable() {
        return true;
    }

    /** Throw a wind charge straight down from the shooter; server side only. */
    public static boolean throwWindChargeDown(class_1308 shooter) {
        // On a client-side world nothing is spawned and the call reports false.
        if (shooter.method_37908().method_8608()) {
            return false;
        }
        WindChargeEntity proj = new WindChargeEntity(shooter.method_37908(), shooter);
        // Spawn half a block above the shooter's feet, pitched straight down.
        proj.method_5808(shooter.method_23317(), shooter.method_23318() + 0.5D, shooter.method_23321(),
                shooter.method_36454(), 90.0F);
        // Speed 1.5, no divergence.
        proj.method_24919(shooter, 90.0F, shooter.method_36454(),
                0.0F, 1.5F, 0.0F);
        shooter.method_37908().method_8649(proj);
        return true;
    }

    /** Raise a mob's follow range to at least {@code target} with a permanent modifier. */
    public static void extendFollowRange(class_1314 mob, double target) {
        class_1324 inst = mob.method_5996(class_5134.field_23717);
        if (inst == null) {
            return;
        }
        // Only raises: if the current value already meets the target, nothing is changed.
        double delta = target - inst.method_6194();
        if (delta <= 0.0) {
            return;
        }
        // An earlier boost is dropped so the new one is measured from the unboosted value.
        inst.method_6200(FOLLOW_RANGE_BOOST_UUID);
        delta = target - inst.method_6194();
        class_1322 mod = new class_1322(FOLLOW_RANGE_BOOST_UUID, "vgun follow range", delta,
                class_1322.class_1323.field_6328);
        // The fixed UUID would clash on a second add, so the add is guarded.
        if (!inst.method_6196(mod)) {
            inst.method_26837(mod);
        }
    }

    /** Is the entity standing on, or inside, a block from the FaW namespace? */
    public static boolean isOnFawBlock(class_1297 entity) {
        class_1937 level = entity.method_37908();
        // Both the block under the feet and the block at the feet position count.
        return isFawBlock(entity.method_25936())
                || isFawBlock(level.method_8320(entity.method_24515()));
    }

    private static boolean isFawBlock(class_2680 state) {
        // Null and air never count.
        if (state == null || state.method_26215()) {
            return false;
        }
        class_2960 id =
                ModRegistries.BLOCKS.getKey(state.method_26204());
        // A block with no registry key counts as not from the namespace.
        return id != null && FAW_NAMESPACE.equals(id.method_12836());
    }

    /** Spawn primed TNT at the igniter with the given fuse, owned by the igniter. */
    public static void primeTnt(class_1309 igniter, int fuse) {
        class_1937 level = igniter.method_37908();
        if (level.method_8608()) {
            return;
        }
        // The igniter is passed as owner so the explosion is attributed to it.
        class_1541 tnt =
                new class_1541(
                        level, igniter.method_23317(), igniter.method_23318(), igniter.method_23321(), igniter);
        tnt.method_6967(fuse);
        level.method_8649(tnt);
        // A null player means the sound is played for everyone nearby.
        level.method_43128(null, tnt.method_23317(), tnt.method_23318(), tnt.method_23321(),
                class_3417.field_15079,
                class_3419.field_15245, 1.0F, 1.0F);
    }

    /** Nearest hostile within range that the mob can see, or null. */
    public static class_1309 findNearestHostile(class_1308 mob, double range) {
        // Squared distances avoid a square root; the box is a cube, and the distance test trims
        // its corners.
        double rangeSqr = range * range;
        class_238 box = mob.method_5829().method_1014(range);
        // Infected mobs target non-infected monsters; everyone else targets village threats
        // the village does not spare.
        boolean mobInfected = Factions.isInfected(mob);
        // Infected mobs take any uninfected monster and ignore spared status; others take village
        // threats the village does not spare.
        List<class_1309> candidates = mob.method_37908().method_8390(
                class_1309.class, box,
                entity -> (mobInfected
                            ? entity instanceof class_1569
                                    && !Factions.isInfected(entity)
                            : Factions.isVillageThreat(entity))
                        && (mobInfected
                                || !Factions.isSparedByVillage(entity))
                        && entity.method_5805()
                        && entity != mob
                        && mob.method_5858(entity) <= rangeSqr
                        && mob.method_5985().method_6369(entity));
        class_1309 nearest = null;
        double best = Double.MAX_VALUE;
        // On equal distances the first candidate found is kept.
        for (class_1309 candidate : candidates) {
            double d = mob.method_5858(candidate);
            if (d < best) {
                best = d;
                nearest = candidate;
            }
        }
        return nearest;
    }

    /** Number of hostiles within range, regardless of line of sight. */
    public static int countHostilesWithin(class_1308 mob, double range) {
        double rangeSqr = range * range;
        class_238 box = mob.method_5829().method_1014(range);
        boolean mobInfected = Factions.isInfected(mob);
        // The same filter as findNearestHostile without the sight check, so the count can include
        // hostiles that findNearestHostile would never return.
        return mob.method_37908().method_8390(
                class_1309.class, box,
                entity -> (mobInfected
                            ? entity instanceof class_1569
                                    && !Factions.isInfected(entity)
                            : Factions.isVillageThreat(entity))
                        && (mobInfected
                                || !Factions.isSparedByVillage(entity))
                        && entity.method_5805()
                        && entity != mob
                        && mob.method_5858(entity) <= rangeSqr).size();
    }
}
