package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * Event handlers for faction targeting, emerald/village damage immunity, and the effects of an
 * emerald unit's death.
 */
public final class EmeraldConversion {

    /** Radius for infested paths and buffed emeralds around an Emerald unit's death. */
    private static final double DEATH_RADIUS = 20.0;
    /** Buff duration (20 s). */
    private static final int BUFF_TICKS = 400;
    /** Endermite spawns are limited to {@link #MITE_BUDGET} per window of this many ticks. */
    private static final int MITE_WINDOW_TICKS = 600;
    private static final int MITE_BUDGET = 3;

    private EmeraldConversion() {
    }

    /**
     * These are static, so one Endermite window is shared by every death in every level handled.
     */
    private static long miteWindowStart = Long.MIN_VALUE;
    private static int miteCount;

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        class_1309 target = event.getNewTarget();
        if (target == null) {
            return;
        }
        class_1309 me = event.getEntity();
        // Villagers and the Brain Node never target emeralds; cancel and stand down.
        if (Factions.isEmerald(target) && (Factions.isVillage(me) || me instanceof UnleashedBrainNodeEntity)) {
            event.setCanceled(true);
            MCACompat.forgetEmeraldTarget(me);
            return;
        }
        // Emeralds never target villagers or each other.
        if (Factions.isEmerald(me) && (Factions.isVillage(target) || Factions.isEmerald(target))) {
            event.setCanceled(true);
        }
    }

    /**
     * An MCA villager attacked by an emerald calls its guards on the attacker. The attack
     * itself is not cancelled.
     */
    @SubscribeEvent
    public static void onMcaVillagerHurtByEmerald(LivingAttackEvent event) {
        // Only entity attackers returned by method_5529 count. Other damage sources are ignored.
        if (!(event.getSource().method_5529() instanceof class_1309 attacker)) return;
        if (!Factions.isEmerald(attacker)) return;
        if (!MCACompat.isMcaVillager(event.getEntity())) return;
        MCACompat.recallGuardsHurtBy(event.getEntity());
    }

    /** An emerald hit by a live outsider targets the attacker if it has no live target. */
    @SubscribeEvent
    public static void onEmeraldHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.class_1308 mob) || !Factions.isEmerald(mob)) {
            return;
        }
        if (!(event.getSource().method_5529() instanceof class_1309 attacker) || !attacker.method_5805()) {
            return;
        }
        // A villager hitting an emerald is skipped here; onFactionImmunity already cancels that
        // damage.
        if (Factions.isEmerald(attacker) || Factions.isVillage(attacker)) {
            return;
        }
        // retarget
        if (mob.method_5968() == null || !mob.method_5968().method_5805()) {
            mob.method_5980(attacker);
        }
        // organic mass is fed by emerald DEALT damage, not received (see onEmeraldDealtDamage).
    }

    /** Damage an emerald deals to anything outside the emerald and village factions feeds Organic Mass. */
    @SubscribeEvent
    public static void onEmeraldDealtDamage(LivingHurtEvent event) {
        if (!Config.organicMassEnabled()) {
            return;
        }
        if (!(event.getSource().method_5529() instanceof class_1309 attacker)) {
            return;
        }
        // These exclusions are exactly the emerald-attacker pairs that onFactionImmunity cancels,
        // so shielded hits are never counted.
        if (Factions.isEmerald(attacker) && !Factions.isEmerald(event.getEntity())
                && !Factions.isVillage(event.getEntity())) {
            OrganicMass.noteDamageDealt(attacker);
        }
    }

    /**
     * Faction-immunity shield: cancels damage between emeralds, from emeralds to villagers and
     * from villagers to emeralds at the start of the hurt pipeline. A villager that hit an
     * emerald also forgets it as a target.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFactionImmunity(LivingHurtEvent event) {
        if (!(event.getSource().method_5529() instanceof class_1309 attacker)) return;
        class_1309 victim = event.getEntity();
        boolean aE = Factions.isEmerald(attacker);
        boolean vE = Factions.isEmerald(victim);
        // Only pairs that involve an emerald are immune. Village-on-village damage is left alone.
        boolean immune = (aE && vE) || (aE && Factions.isVillage(victim)) || (Factions.isVillage(attacker) && vE);
        if (!immune) return;
        event.setCanceled(true);
        if (Factions.isVillage(attacker) && vE) {
            MCACompat.forgetEmeraldTarget(attacker);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        class_1309 victim = event.getEntity();
        // With mob infection disabled, every death effect is skipped, including the Organic Mass
        // bump.
        if (!(victim.method_37908() instanceof class_3218 level) || !Config.mobInfectionEnabled()) {
            return;
        }
        if (Factions.isEmerald(victim)) {
            onEmeraldDeath(level, victim);
        }
    }

    /**
     * Turns the first solid ground block below the victim (scanning up to 16 blocks down) into
     * an infested path via {@link InfectionManager#placeInfestedPath}.
     */
    static void placeInfestedPathUnder(class_3218 level, class_1309 victim) {
        class_2338.class_2339 p = victim.method_24515().method_25503().method_10100(0, -1, 0);
        // The scan stops after 16 blocks, or sooner when method_8477 fails. If no block qualifies,
        // nothing is placed.
        for (int i = 0; i < 16 && level.method_8477(p); i++) {
            class_2680 s = level.method_8320(p);
            if (!s.method_26215() && !s.method_45474() && !s.method_26220(level, p).method_1110()) {
                InfectionManager.placeInfestedPath(level, p.method_10062());
                return;
            }
            p.method_10100(0, -1, 0);
        }
    }

    /**
     * An Emerald unit died: bump Organic Mass threat, spawn rate-limited Endermites on nearby
     * infested paths and buff the other emeralds in range.
     */
    private static void onEmeraldDeath(class_3218 level, class_1309 dead) {
        // Organic Mass: a dying Emerald bumps the threat of the nearest organic mass.
        if (Config.organicMassEnabled()) {
            OrganicMass.bumpThreatNearest(level, dead.method_24515());
        }

        // Cap seeded Endermites to MITE_BUDGET per window.
        long now = level.method_8510();
        // The sentinel is checked first, because now - Long.MIN_VALUE would overflow.
        if (miteWindowStart == Long.MIN_VALUE || now - miteWindowStart >= MITE_WINDOW_TICKS) {
            miteWindowStart = now;
            miteCount = 0;
        }

        class_2338 center = dead.method_24515();
        // One Endermite above each infested path in range, up to the remaining budget.
        List<class_2338> paths = InfectionManager.infestedPathsWithin(level, center, DEATH_RADIUS);
        // With budget 3, two mites already spawned and five paths in range, one mite spawns.
        // Math.max keeps the count at zero once the budget is spent.
        int spawns = Math.max(0, Math.min(paths.size(), MITE_BUDGET - miteCount));
        for (int i = 0; i < spawns; i++) {
            spawnAt(level, paths.get(i).method_10084(), ModEntities.EMERALD_ENDERMITE.get(), null);
        }
        // The count grows by the number of spawnAt calls, even when spawnAt returns early because
        // emerald mobs are disabled.
        miteCount += spawns;
        // The buff runs whether or not any mites spawned.
        buffNearbyEmeralds(level, center, dead);
    }

    // -- shared helpers -------------------------------------------------------------------

    /** Spawn an entity at {@code pos}, optionally equipped. No-op if emerald mobs are disabled. */
    static void spawnAt(class_3218 level, class_2338 pos, class_1299<?> type, class_1799 tool) {
        if (!Config.emeraldMobsEnabled()) {
            return;
        }
        // A type that is not class_1309 is created but never added to the level.
        class_1297 e = type.method_5883(level);
        if (e instanceof class_1309 unit) {
            // Adding 0.5 to x and z centres the unit on the block.
            unit.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    level.method_8409().method_43057() * 360.0F, 0.0F);
            if (unit instanceof class_1308 mob) {
                // Only class_1308 instances go through method_5943. Other living types skip it.
                mob.method_5943(level, level.method_8404(pos), class_3730.field_16468, null, null);
            }
            if (tool != null) {
                unit.method_5673(class_1304.field_6173, tool);
            }
            level.method_8649(unit);
        }
    }

    /**
     * Every OTHER living emerald within range gets three effects at one tier above its current
     * level of the first one (capped at amplifier 2) for {@link #BUFF_TICKS}.
     */
    static void buffNearbyEmeralds(class_3218 level, class_2338 center, class_1309 exclude) {
        class_238 box = new class_238(center).method_1014(DEATH_RADIUS);
        for (class_1309 e : level.method_8390(class_1309.class, box,
                u -> u.method_5805() && u != exclude && Factions.isEmerald(u))) {
            // The tier comes from the first effect only. No effect gives cur -1 and amp 0. Amp 1
            // becomes 2, and 2 or higher stays at 2.
            int cur = -1;
            class_1293 ex = e.method_6112(class_1294.field_5910);
            if (ex != null) {
                cur = ex.method_5578();
            }
            int amp = Math.min(2, cur + 1);
            ramp(e, class_1294.field_5910, amp);
            ramp(e, class_1294.field_5907, amp);
            ramp(e, class_1294.field_5924, amp);
        }
    }

    private static void ramp(class_1309 e, class_1291 eff, int amp) {
        // Each death nearby issues a fresh 400-tick instance at the computed tier for all three
        // effects.
        e.method_6092(new class_1293(eff, BUFF_TICKS, amp, false, false, true));
    }
}
