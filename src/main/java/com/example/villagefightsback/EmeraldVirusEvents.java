/*
 * Infects living entities, advances their infection every tick and defers what happens when an
 * infected mob dies. The hurt and attack handlers call EmeraldVirus.infect with amplifier 0 or 1.
 * The amplifier depends on the arrow's shooter, the Alien item the attacker holds, or whether the
 * victim is near a brain-node block at level 4 or higher. The living-tick handler raises progress,
 * sends tint packets, spreads the infection to neighbours and turns ground into paths, each at its
 * own tick interval. onDeath appends to the static PENDING list, which onServerTick drains at up
 * to eight entries a call to explode the corpse and spawn a follower; the drop and experience
 * handlers strip loot from infected mobs and add gems to emerald mobs.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.network.EmeraldTintPacket;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingDropsEvent;
import com.example.villagefightsback.platform.event.LivingEvent;
import com.example.villagefightsback.platform.event.LivingExperienceDropEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4208;

/**
 * Emerald Virus gameplay.
 *
 * Infection comes from virus-tagged arrows, Alien Slasher / Alien Eradicator hits and emerald attackers.
 * Infected mobs spread the virus to nearby mobs, tint over time and turn the ground under them into paths.
 * On death an infected mob explodes after a short delay and may leave an Emerald Endermite (virus I)
 * or an Emeraldger (virus II).
 */
public final class EmeraldVirusEvents {
    /**
     * Duration of the effect given on Alien weapon hits; the call site pairs it with amplifier 3.
     */
    private static final int SLOWNESS_TICKS = 60;
    private static final int FIRE_SECONDS = 5;
    /**
     * Multiplies the unit horizontal direction from attacker to target; KNOCKBACK_LIFT is used as
     * the vertical velocity unscaled.
     */
    private static final double KNOCKBACK_POWER = 2.6;
    private static final double KNOCKBACK_LIFT = 1.0;
    /**
     * Used twice in spread: to grow the search box by 3 on every side, and squared (9) as a
     * distance cutoff, so the reach is a sphere inside that box.
     */
    private static final double SPREAD_RANGE = 3.0;
    /**
     * Rolled separately for each neighbour, so with two neighbours each has its own 50% chance.
     */
    private static final float SPREAD_CHANCE = 0.5f;
    private static final int SPREAD_INTERVAL = 40;  // every 2 s
    private static final int PATH_INTERVAL = 100;    // every 5 s
    private static final float PATH_CHANCE = 0.5f;
    /**
     * Compared against the block's method_9520 value; 1200 or more leaves the block untouched.
     */
    private static final float MAX_PATH_RESISTANCE = 1200.0f; // blocks at least this blast-resistant are spared
    private static final int TINT_SYNC_INTERVAL = 20; // broadcast tint to trackers once a second
    /**
     * Added to the level time at death to give Pending.when.
     */
    private static final int CORPSE_DELAY = 20;
    private static final float BLAST_RADIUS = 4.0f;
    private static final int FIRE_PASS_RADIUS = 4;
    /**
     * Kind codes stored in Pending.spawnKind; SPAWN_NONE also suppresses the brain income in
     * onServerTick.
     */
    private static final int SPAWN_NONE = 0;
    private static final int SPAWN_MITE = 1;
    private static final int SPAWN_EMERALDGER = 2;

    private EmeraldVirusEvents() {
    }

    /** A death whose explosion and spawn are deferred until {@code when}. */
    private record Pending(class_3218 level, class_1309 corpse, long when, float deadMaxHp, int spawnKind) {
    }

    /**
     * Appended to by onDeath and consumed by onServerTick; entries that are not yet due stay in
     * place while later entries are still examined.
     */
    private static final List<Pending> PENDING = new ArrayList<>();
    /** Gem drop chance per point of max health. */
    private static final float EMERALD_DROP_PER_HP = 0.025f;
    /** Caps how many deferred deaths are processed per server tick. */
    private static final int MAX_DETONATIONS_PER_TICK = 8;

    /**
     * Only the source's direct entity is examined: a virus arrow infects and returns at once, and
     * a direct living attacker must hold one of the two Alien items. Any other cause leaves the
     * hit untouched.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        class_1309 target = event.getEntity();
        // The whole handler is skipped when method_8608 is true; the same guard opens the other
        // handlers here.
        if (target.method_37908().method_8608()) return;

        class_1297 direct = event.getSource().method_5526();

        // Virus-tagged arrows infect at a level depending on the shooter.
        if (direct instanceof class_1665 arrow && PersistentData.of(arrow).method_10577("emerald_virus_arrow")) {
            // The early return means arrow hits never get the slowness, fire or knockback below,
            // whatever the shooter holds.
            EmeraldVirus.infect(target, virusLevel(arrow.method_24921()));
            return;
        }

        if (!(direct instanceof class_1309 attacker)) return;
        class_1792 hand = attacker.method_6047().method_7909();
        // Amplifier for infect: 1 for the Eradicator and 0 for the Slasher, with the Eradicator
        // tested first.
        int agent;
        if (hand instanceof AlienEradicatorItem) {
            agent = 1;
        } else if (hand instanceof AlienSlasherItem) {
            agent = 0;
        } else return;

        EmeraldVirus.infect(target, agent);
        // Applied regardless of infect's boolean result, so a target that cannot be infected still
        // gets the effect, fire and knockback.
        target.method_6092(new class_1293(class_1294.field_5909, SLOWNESS_TICKS, 3, false, true));
        target.method_5639(FIRE_SECONDS);
        applyHugeKnockback(attacker, target);
    }

    /** Shooter's infection amplifier: stage 4 shooters give 1, guards and gigachads and everything else 0. */
    private static int virusLevel(class_1297 shooter) {
        // An arrow with no shooter gives 0. Guards and gigachads are tested before the stage-4
        // check, so they give 0 even when upgraded.
        if (shooter == null) return 0;
        if (shooter instanceof VindictiveGuardEntity || shooter instanceof VindictiveGigachadEntity) return 0;
        if (UpgradeState.isStage4(shooter)) return 1;
        return 0;
    }

    /** Emerald attackers infect victims that are neither emerald, village nor already infected. */
    @SubscribeEvent
    public static void onEmeraldAttack(LivingAttackEvent event) {
        // Unlike onLivingHurt, this path is switched off by Config.mobInfectionEnabled.
        if (event.getEntity().method_37908().method_8608() || !Config.mobInfectionEnabled()) return;
        if (!Factions.isEmerald(event.getSource().method_5529())) return;
        class_1309 victim = event.getEntity();
        if (Factions.isEmerald(victim) || Factions.isVillage(victim) || Factions.isInfected(victim)) return;
        // Victims near a stage 4 village get the stronger strain.
        if (victim.method_37908() instanceof class_3218 serverLevel) {
            // Only class_3218 levels reach the village check; the victim gets amplifier 1 near a
            // stage-4 village and 0 elsewhere.
            EmeraldVirus.infect(victim, stage4Village(serverLevel, victim.method_24515()) ? 1 : 0);
        }
    }

    /**
     * Scans every brain-node block linearly and returns true at the first one in the same
     * dimension, within INCOME_RADIUS and at economy level 4 or more; false when there are no
     * blocks.
     */
    private static boolean stage4Village(class_3218 serverLevel, class_2338 pos) {
        BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
        // The cast comes before the multiply so the square is computed in double.
        double radiusSqr = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        for (class_4208 globalPos : data.blocks()) {
            if (globalPos.method_19442().equals(serverLevel.method_27983())
                    && globalPos.method_19446().method_10262(pos) <= radiusSqr
                    && data.econ(globalPos).getLevel() >= 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the velocity from the attacker-to-target direction. Example: attacker at x=0 z=0 and
     * target at x=3 z=4 give len 5 and unit direction (0.6, 0.8), so the velocity is (1.56, 1.0,
     * 2.08).
     */
    private static void applyHugeKnockback(class_1309 attacker, class_1309 target) {
        double dx = target.method_23317() - attacker.method_23317();
        double dz = target.method_23321() - attacker.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Below 1e-4 the division would give huge or NaN components.
        if (len < 1.0E-4) {
            // Zero-distance hits push along the attacker's facing.
            float yaw = attacker.method_36454() * 0.017453292F;
            dx = -Math.sin(yaw);
            dz = Math.cos(yaw);
            len = 1.0;
        }
        dx /= len;
        dz /= len;

        target.method_18800(dx * KNOCKBACK_POWER, KNOCKBACK_LIFT, dz * KNOCKBACK_POWER);
        target.field_6007 = true;
        target.field_6037 = true;
    }

    /**
     * Runs for every living entity but returns early unless it is infected or still has leftover
     * progress. The try/finally records profiler time even on the early return after the tint
     * sync.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        class_1309 entity = event.getEntity();
        class_1937 level = entity.method_37908();
        if (level.method_8608()) return;

        boolean active = EmeraldVirus.isActive(entity);
        if (!active && EmeraldVirus.progress(entity) <= 0f) return;

        long profileStart = ModProfiler.now();
        try {
            if (active) {
                // Full progress after 1200 ticks of infection.
                EmeraldVirus.setProgress(entity, EmeraldVirus.progress(entity) + (1f / 1200f));
            }

            // Tint is synced on a 20-tick cadence instead of every tick.
            if (entity.field_6012 % TINT_SYNC_INTERVAL == 0) {
                ModNetwork.sendToTracking(entity, new EmeraldTintPacket(entity.method_5628(), EmeraldVirus.progress(entity)));
            }

            // Entities with leftover progress but no active infection stop here: their tint keeps
            // syncing, but they neither gain progress nor spread.
            if (!active) return;

            if (entity.field_6012 % SPREAD_INTERVAL == 0) {
                spread(entity, level);
            }
            if (entity.field_6012 % PATH_INTERVAL == 0) {
                rotGroundUnder(entity, level);
            }
        } finally {
            ModProfiler.add("virus.entityTick", profileStart);
        }
    }

    /**
     * The host's own EMERALD_VIRUS amplifier, or 0 without the effect, is passed on, so virus II
     * spreads as virus II. Thanks to the && short-circuit, infect runs only after a passing roll,
     * and the achievement is awarded within 48 blocks only when infect returns true in a
     * class_3218.
     */
    private static void spread(class_1309 host, class_1937 level) {
        class_1293 virus = host.method_6112(ModEffects.EMERALD_VIRUS.get());
        int amplifier = virus != null ? virus.method_5578() : 0;
        class_238 box = host.method_5829().method_1014(SPREAD_RANGE);
        double rangeSqr = SPREAD_RANGE * SPREAD_RANGE;
        List<class_1309> near = level.method_8390(class_1309.class, box, other ->
                other != host && EmeraldVirus.canInfect(other) && other.method_5858(host) <= rangeSqr);
        for (class_1309 other : near) {
            if (host.method_6051().method_43057() < SPREAD_CHANCE && EmeraldVirus.infect(other, amplifier)
                    && level instanceof class_3218 serverLevel) {
                Achievements.awardNearby(serverLevel, other.method_23317(), other.method_23318(), other.method_23321(),
                        48.0, "brain_node/what_about_social_distancing");
            }
        }
    }

    /** Turns the ground under a moving infected mob into a path block. */
    private static void rotGroundUnder(class_1309 entity, class_1937 level) {
        // Requires method_24828 and some horizontal movement, measured as |dx|+|dz| against
        // field_6038 and field_5989.
        if (!entity.method_24828()) return;
        double moved = Math.abs(entity.method_23317() - entity.field_6038) + Math.abs(entity.method_23321() - entity.field_5989);
        if (moved < 0.001) return; // standing still changes nothing

        class_2338 pos = entity.method_23312();
        // Protected structure zones are checked before the block state is read.
        if (level instanceof class_3218 serverLevel && StructureZones.protectedAt(serverLevel, pos)) return;
        class_2680 state = level.method_8320(pos);
        // Skips when method_26215 is true or the block is already the path block placed below, so
        // a path is never set again.
        if (state.method_26215() || state.method_27852(class_2246.field_10194)) return;

        if (state.method_26204().method_9520() >= MAX_PATH_RESISTANCE) return;
        if (!state.method_26206(level, pos, class_2350.field_11036)) return; // rugs and torches survive

        // A final 50% roll, made at most once every PATH_INTERVAL ticks.
        if (entity.method_6051().method_43057() < PATH_CHANCE) {
            level.method_8501(pos, class_2246.field_10194.method_9564());
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Sends the current tint right away, so a newly tracking player does not wait up to 20
        // ticks for the periodic broadcast; this happens only for a positive progress and a
        // class_3222 viewer.
        if (event.getTarget() instanceof class_1309 living && EmeraldVirus.progress(living) > 0f
                && event.getEntity() instanceof class_3222 player) {
            ModNetwork.sendTo(player, new EmeraldTintPacket(living.method_5628(), EmeraldVirus.progress(living)));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        class_1309 entity = event.getEntity();
        // Kill credit comes before every other check, so an Emeraldger's timer resets for any
        // victim, infected or not.
        if (event.getSource().method_5529() instanceof EmeraldgerEntity emeraldger) {
            emeraldger.markKill();
        }
        if (!(entity.method_37908() instanceof class_3218 serverLevel)) return;
        if (Factions.isEmerald(entity)) return;
        if (!EmeraldVirus.isActive(entity)) return;

        // With mob infection disabled, spawnKind stays SPAWN_NONE but the entry is still queued,
        // so the explosion still follows its own config while income and spawn are skipped.
        int spawnKind = SPAWN_NONE;
        if (Config.mobInfectionEnabled()) {
            LimboBanishFx.startLime(entity);
            EmeraldConversion.placeInfestedPathUnder(serverLevel, entity);
            class_1293 virusInstance = entity.method_6112(ModEffects.EMERALD_VIRUS.get());
            // An amplifier of 1 or more (virus II) yields an Emeraldger; amplifier 0 yields an
            // endermite.
            boolean virusTwo = virusInstance != null && virusInstance.method_5578() >= 1;
            spawnKind = virusTwo ? SPAWN_EMERALDGER : SPAWN_MITE;
        }
        // Explosion and spawn happen CORPSE_DELAY ticks later.
        PENDING.add(new Pending(serverLevel, entity, serverLevel.method_8510() + CORPSE_DELAY, entity.method_6063(), spawnKind));
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        class_1309 entity = event.getEntity();
        if (entity.method_37908().method_8608() || !EmeraldVirus.isActive(entity)) return;

        if (Config.mobInfectionEnabled()) {
            // Infected mobs drop nothing only while mob infection is enabled.
            event.getDrops().clear();
        }
    }

    /**
     * Emerald mobs carry gems — a chance to drop one on death, scaled by max health.
     */
    @SubscribeEvent
    public static void onEmeraldGemDrop(LivingDropsEvent event) {
        class_1309 entity = event.getEntity();
        if (entity.method_37908().method_8608() || !Factions.isEmerald(entity)) return;
        // Endermites never drop gems.
        if (entity instanceof EmeraldEndermite) return;
        // Chance is 0.025 per max-health point, capped at 1. Example: 20 HP gives 0.5, and 40 HP
        // or more always drops a gem.
        float chance = Math.min(1f, entity.method_6063() * EMERALD_DROP_PER_HP);
        if (entity.method_6051().method_43057() >= chance) return;

        // The gem appears half a block above the entity's feet.
        class_1542 gem = new class_1542(entity.method_37908(), entity.method_23317(), entity.method_23318() + 0.5,
                entity.method_23321(), new class_1799(class_1802.field_8687));
        gem.method_6988();
        event.getDrops().add(gem);
    }

    @SubscribeEvent
    public static void onXpDrop(LivingExperienceDropEvent event) {
        if (Config.mobInfectionEnabled() && EmeraldVirus.isActive(event.getEntity())) {
            // Paired with onDrops: when infection is enabled, infected mobs yield neither loot nor
            // experience.
            event.setCanceled(true);
        }
    }

    /** Processes deferred deaths: explosion, brain income and the spawned follower. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }
        long profileStart = ModProfiler.now();
        List<Pending> due = new ArrayList<>();
        Iterator<Pending> it = PENDING.iterator();
        // Stops once 8 entries are due; the rest wait for later ticks. Dropped unloaded entries do
        // not count toward the 8.
        while (it.hasNext() && due.size() < MAX_DETONATIONS_PER_TICK) {
            Pending pending = it.next();
            // Each entry is compared with its own level's time.
            if (pending.level().method_8510() < pending.when()) {
                continue;
            }
            // The load check uses a block half a block above the corpse, the same point used for
            // the explosion.
            class_2338 pos = class_2338.method_49637(pending.corpse().method_23317(),
                pending.corpse().method_23318() + 0.5,
                pending.corpse().method_23321());
            if (!pending.level().method_22340(pos)) {
                // Entries whose position is no longer loaded are dropped.
                it.remove();
                continue;
            }
            due.add(pending);
            it.remove();
        }
        for (Pending pending : due) {
            double x = pending.corpse().method_23317();
            double y = pending.corpse().method_23318() + 0.5;
            double z = pending.corpse().method_23321();
            // The explosion depends only on config, not on spawnKind.
            if (Config.emeraldVirusExplosion()) {
                explodeWithFire(pending.level(), x, y, z);
            }
            // Only the brain income is limited by EmeraldPopulation.atCap; the spawns below ignore
            // it.
            if (pending.spawnKind() != SPAWN_NONE && !EmeraldPopulation.atCap(pending.level(), new class_243(x, y, z))) {
                // The dead mob's max health feeds the nearest brain.
                OrganicMass.addToNearestBrain(pending.level(), class_2338.method_49637(x, y, z), Math.round(pending.deadMaxHp()));
            }
            if (pending.spawnKind() == SPAWN_EMERALDGER) {
                spawnEmeraldger(pending.level(), x, y, z, pending.deadMaxHp());
            } else if (pending.spawnKind() == SPAWN_MITE) {
                EmeraldConversion.spawnAt(pending.level(), class_2338.method_49637(x, y, z),
                        ModEntities.EMERALD_ENDERMITE.get(), null);
            }
        }
        ModProfiler.add("virus.explode", profileStart);
    }

    /**
     * Returns without spawning when emerald mobs are disabled or the factory returns null.
     * initWithMaxHealthOfDead runs after method_5943, so its health, scale and timer are the
     * values in place when method_8649 adds the entity.
     */
    private static void spawnEmeraldger(class_3218 level, double x, double y, double z, float deadMaxHp) {
        if (!Config.emeraldMobsEnabled()) {
            return;
        }
        EmeraldgerEntity emeraldger = ModEntities.EMERALDGER.get().method_5883(level);
        if (emeraldger == null) {
            return;
        }
        // Yaw is random in 0–360 and pitch is 0.
        emeraldger.method_5808(x, y, z, level.method_8409().method_43057() * 360f, 0f);
        emeraldger.method_5943(level, level.method_8404(class_2338.method_49637(x, y, z)),
            class_3730.field_16471, null, null);
        emeraldger.method_7217(false);
        UpgradeState.setUpgraded(emeraldger);
        emeraldger.initWithMaxHealthOfDead(deadMaxHp);
        level.method_8649(emeraldger);
    }

    /** Explosion at the corpse, plus a scorching pass when fire is enabled. */
    private static void explodeWithFire(class_3218 level, double x, double y, double z) {
        // Config.emeraldVirusDestroysBlocks picks between the two interaction modes.
        class_1937.class_7867 interaction =
                Config.emeraldVirusDestroysBlocks() ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888;
        level.method_8537(null, x, y, z, BLAST_RADIUS, false, interaction);
        if (Config.emeraldVirusSetsFire()) {
            // Scorches a radius of 4 around the blast point, independent of the 4.0 blast radius.
            ModExplosions.scorch(level, class_2338.method_49637(x, y, z), FIRE_PASS_RADIUS);
        }
    }
}
