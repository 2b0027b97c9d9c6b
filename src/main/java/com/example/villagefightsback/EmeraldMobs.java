package com.example.villagefightsback;

import com.example.villagefightsback.goal.AquaticScoutRoamGoal;
import com.example.villagefightsback.goal.EmeraldDigGoal;
import com.example.villagefightsback.goal.EmeraldMorphGoal;
import com.example.villagefightsback.goal.RallyToMarkedGoal;
import com.example.villagefightsback.goal.ScoutRoamGoal;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1324;
import net.minecraft.class_1366;
import net.minecraft.class_1374;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1451;
import net.minecraft.class_1493;
import net.minecraft.class_1496;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_5134;

/**
 * Shared hostility/target logic and goal setup for emerald-aligned mobs.
 */
public final class EmeraldMobs {

    private EmeraldMobs() {}

    /**
     * Valid living threat from the perspective of an emerald mob scanning for targets.
     * Emerald, village and infected entities are never targets.
     */
    public static boolean isHostileTarget(class_1309 candidate) {
        // Null or dead candidates are never targets.
        if (candidate == null || !candidate.method_5805()) return false;
        // armor stands are never targets
        if (candidate instanceof class_1531) return false;
        if (Factions.isEmerald(candidate)) return false;
        if (Factions.isVillage(candidate)) return false;
        if (Factions.isInfected(candidate)) return false;
        if (candidate instanceof class_1657 player) {
            // Spectators are never targets, even when the difficulty forces enmity.
            if (player.method_7325()) return false;
            // Checked before the config and creative tests, so forced enmity also hunts creative
            // players.
            if (Difficulty.current().forcesEnemy()) return true;
            if (!Config.emeraldMobsHostileToPlayer()) return false;
            // creative players are never targets
            if (player.method_7337()) return false;
            // otherwise only players carrying Enemy of the Village are hunted
            return player.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        // Only non-players reach here; companions are spared, and everything else not excluded
        // above is fair game.
        if (isPlayerCompanion(candidate)) return false;
        return true;
    }

    /**
     * Player companions — horses, wolves and cats. Emerald mobs do not treat them as prey.
     */
    public static boolean isPlayerCompanion(class_1309 e) {
        return e instanceof class_1496
                || e instanceof class_1493
                || e instanceof class_1451;
    }

    /**
     * Standard goal set for every emerald-aligned mob: replaces the target goals with hunting
     * hostile targets, rallying to marked entities and retaliating; adds digging. Passive mobs
     * also drop panic, gain melee attack and morphing, and get scaled attack damage.
     */
    public static void addEmeraldGoals(class_1308 mob, boolean passive) {
        // Clears every target goal, including those super registered, so callers must run this
        // after their super call.
        mob.field_6185.method_35113(goal -> true);
        // Scans about once in ten ticks; sight and a reachable path are not required.
        mob.field_6185.method_6277(2, new class_1400<>(
                mob, class_1309.class, 10, false, false, EmeraldMobs::isHostileTarget));
        mob.field_6185.method_6277(3, new RallyToMarkedGoal(mob));
        // Retaliation, digging and the passive changes need a pathfinding mob; others get only
        // hunting and rallying.
        if (mob instanceof class_1314 pathfinder) {
            // Retaliation at priority 1 outranks hunting at 2 and rallying at 3.
            pathfinder.field_6185.method_6277(1, new class_1399(pathfinder));
            pathfinder.field_6201.method_6277(5, new EmeraldDigGoal(pathfinder));
            if (passive) {
                // passive mobs fight instead of panicking
                pathfinder.field_6201.method_35113(g -> g instanceof class_1374);
                pathfinder.field_6201.method_6277(1, new class_1366(pathfinder, 1.25, true));
                // Salmon morph into chickens; every other passive mob morphs into salmon.
                if (pathfinder instanceof EmeraldSalmon) {
                    pathfinder.field_6201.method_6277(4, new EmeraldMorphGoal(pathfinder, ModEntities.EMERALD_CHICKEN, false, 100));
                } else {
                    pathfinder.field_6201.method_6277(4, new EmeraldMorphGoal(pathfinder, ModEntities.EMERALD_SALMON, true, 200));
                }
            }
        }
        if (passive) {
            // Mobs without an attack damage attribute keep none.
            class_1324 attack = mob.method_5996(class_5134.field_23721);
            if (attack != null) {
                // Replaces any base attack set in createAttributes, using max health at goal
                // setup.
                attack.method_6192(passiveAttackDamage(mob.method_6063()));
            }
        }
    }

    /**
     * Attack damage for passive emerald mobs: half of max health, at least 1.
     */
    public static double passiveAttackDamage(double maxHealth) {
        // Example: max health 10 gives 5; 1.5 gives 1.
        return Math.max(1.0, maxHealth * 0.5);
    }

    /**
     * Adds the scout roam goal.
     */
    public static void addExplorer(class_1314 mob) {
        mob.field_6201.method_6277(6, new ScoutRoamGoal(mob, 1.2));
    }

    /**
     * Aquatic equivalent of {@link #addExplorer}.
     */
    public static void addAquaticExplorer(class_1314 mob) {
        // Priority 3 here, versus 6 for the land scout.
        mob.field_6201.method_6277(3, new AquaticScoutRoamGoal(mob, 1.2, 8));
    }
}
