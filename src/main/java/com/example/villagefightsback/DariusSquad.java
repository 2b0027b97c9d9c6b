package com.example.villagefightsback;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * General Darius's squad of guards.
 *
 * Every idle guard within {@link #HIRE_RADIUS} of Darius is added to {@code squad}
 * (by UUID). Each tick, squad members that are not fighting follow Darius, stopping
 * once they are close to him; members that die or move beyond
 * {@link #FOLLOW_RADIUS} are dropped.
 */
public final class DariusSquad {

    /** Range in blocks within which Darius hires idle guards. */
    public static final double HIRE_RADIUS = 5.0;

    /** Squad members farther than this from Darius are dropped. */
    private static final double FOLLOW_RADIUS = 64.0;

    /** Squad members stop following once within this distance of Darius. */
    private static final double FOLLOW_STOP_DIST = 4.0;

    /** Speed at which squad members follow Darius. */
    private static final double FOLLOW_SPEED = 1.1;

    private DariusSquad() {
    }

    /**
     * Vindictive guards and any mob that counts as a guard.
     */
    public static boolean isHireableGuard(class_1297 e) {
        if (e instanceof VindictiveGuardEntity) return true;
        return Factions.isGuard(e);
    }

    private static boolean isFighting(class_1308 mob) {
        // A guard counts as fighting only while it has a living target; a dead target leaves it
        // idle.
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805();
    }

    /**
     * Runs each server tick while active. Hires new guards, makes idle members
     * follow Darius, and prunes anyone who died or went too far.
     */
    public static void tick(class_3218 level, GeneralDariusEntity darius, Set<UUID> squad) {
        // Hire: pull in any idle guard near Darius.
        List<class_1308> nearby = level.method_8390(class_1308.class,
                darius.method_5829().method_1014(HIRE_RADIUS),
                m -> m != darius && m.method_5805() && isHireableGuard(m) && !isFighting(m));
        for (class_1308 m : nearby) {
            // add returns true only for a new UUID, so the hire sound plays once per guard.
            if (squad.add(m.method_5667())) {
                level.method_43128(null, m.method_23317(), m.method_23318(), m.method_23321(),
                        class_3417.field_14815, class_3419.field_15251, 0.8f, 0.8f);
            }
        }

        // Drop dead or distant members.
        Iterator<UUID> it = squad.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            class_1297 ent = level.method_14190(id);
            // A member this level cannot find, or one that is not a mob, is dropped too. The
            // distance here is plain, not squared.
            if (!(ent instanceof class_1308 mob) || !mob.method_5805() || mob.method_5739(darius) > FOLLOW_RADIUS) {
                it.remove();
                continue;
            }

            // Idle members follow Darius, or stand and look at him once close.
            if (!isFighting(mob)) {
                // Only pathfinding mobs can follow; other members stay in the squad but do not
                // move.
                if (mob instanceof class_1314 pfm) {
                    if (pfm.method_5739(darius) > FOLLOW_STOP_DIST) {
                        NavThrottle.follow(pfm, darius, FOLLOW_SPEED);
                    } else {
                        // Close members stop navigating and turn to face Darius.
                        pfm.method_5942().method_6340();
                        pfm.method_5988().method_6226(darius, 30.0f, 30.0f);
                    }
                }
            }
        }
    }

    /**
     * Disbands the squad, stopping its members from moving. Does not kill them.
     */
    public static void release(class_3218 level, Set<UUID> squad) {
        // Members that cannot be found are skipped; the set is emptied either way.
        for (UUID id : squad) {
            class_1297 ent = level.method_14190(id);
            if (ent instanceof class_1314 pfm) {
                pfm.method_5942().method_6340();
            }
        }
        squad.clear();
    }

    public static int size(Set<UUID> squad) {
        return squad.size();
    }
}
