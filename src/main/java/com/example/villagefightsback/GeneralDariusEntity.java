/*
 * defines a boss mob driven by its own goals, a custom navigation and a server-side tick routine.
 * method_5943 sets fixed limbo armour and a weapon with drop chance 0, and method_6099 drops the
 * weapon by hand. method_5958 clears harmful effects, counts down the beam, buffs him once per
 * drop below half health, updates the boss bar and every 10 ticks passes the squad to DariusSquad.
 * The squad holds UUIDs of guards from enrollEscort and is released by refundAndDespawn and on
 * every removal. homeBrain, set from outside and saved to NBT, changes target filtering and
 * receives the 64-emerald refund.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.DariusDigDownGoal;
import com.example.villagefightsback.goal.GeneralDariusGoal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1376;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4081;
import net.minecraft.class_4208;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

public class GeneralDariusEntity extends class_1588 {

    /**
     * keys for the home brain: the dimension as an id string and the position as a packed long,
     * written only when homeBrain is set.
     */
    private static final String NBT_HOME_DIM = "darius_home_dim";
    private static final String NBT_HOME_POS = "darius_home_pos";

    /**
     * public and non-final; pickBiggestThreat searches his bounding box grown by this value.
     */
    public static double BRAIN_RADIUS = 100.0;
    // with a home brain, non-dangerous targets below this max hp are ignored
    private static final double NEXT_TARGET_MIN_MAXHP = 50.0;
    public static final int DANGEROUS_PLAYER_KILLS = 3;
    /**
     * counted down once per method_5958 call, so 600 calls pass between beams.
     */
    private static final int BEAM_COOLDOWN = 600;
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("General Darius"), class_1259.class_1260.field_5785,
            class_1259.class_1261.field_5795);

    /**
     * guard UUIDs in enrollment order without duplicates; method_5652 does not save them, so after
     * a reload the set starts empty.
     */
    private final Set<UUID> squad = new LinkedHashSet<>();
    /**
     * null means no brain to guard, which makes every huntable candidate eligible in
     * pickBiggestThreat.
     */
    @Nullable private class_4208 homeBrain;
    private int beamCooldown;
    /**
     * latch so refundAndDespawn does its work once.
     */
    private boolean despawning;
    /**
     * stays true while he remains below half health after the buff, so the buff fires once per
     * dip.
     */
    private boolean lowHpBuffed;

    public GeneralDariusEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        // also restored in method_5749 when loading leaves no name.
        this.method_5665(class_2561.method_43470("Darius"));
        this.method_5880(true);
        this.field_6194 = 100;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 50.0)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23719, 0.32)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    /**
     * lower numbers win when goals compete, so the goal at 0 comes before GeneralDariusGoal, then
     * digging, then the goal at 8.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new GeneralDariusGoal(this));
        this.field_6201.method_6277(2, new DariusDigDownGoal(this));
        this.field_6201.method_6277(8, new class_1376(this));
    }

    protected class_1408 method_5965(class_1937 level) {
        return new DariusNavigation(this, level);
    }

    @Override
    public class_1315 method_5943(class_5425 lvl, class_1266 diff,
                                  class_3730 reason, @Nullable class_1315 data, @Nullable class_2487 tag) {
        // super runs first, so the gear set below replaces whatever is in those slots by then.
        class_1315 result = super.method_5943(lvl, diff, reason, data, tag);
        equipLimbo(class_1304.field_6169, ModArmor.LIMBO_HELMET.get());
        equipLimbo(class_1304.field_6174, ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        equipLimbo(class_1304.field_6172, ModArmor.LIMBO_LEGGINGS.get());
        equipLimbo(class_1304.field_6166, ModArmor.LIMBO_BOOTS.get());
        this.method_5673(class_1304.field_6173, GuardWeapons.alienSmasher().method_7972());
        this.method_5946(class_1304.field_6173, 0.0f);
        return result;
    }

    /**
     * each armour piece also gets drop chance 0, like the main hand.
     */
    private void equipLimbo(class_1304 slot, class_1792 piece) {
        this.method_5673(slot, new class_1799(piece));
        this.method_5946(slot, 0.0f);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // obliteration needs a landed hit, the config switch and a living target that is not a
        // player; it lasts OBLITERATION_TICKS (1200) at amplifier 0.
        if (hit && Config.dariusInflictsObliteration()
                && target instanceof class_1309 victim
                && !(target instanceof class_1657)) {
            victim.method_6092(new class_1293(
                    ModEffects.OBLITERATION.get(), OBLITERATION_TICKS, 0, false, true, true));
        }
        return hit;
    }

    private static final int OBLITERATION_TICKS = 1200;

    @Override
    protected void method_6099(class_1282 source, int looting, boolean recentlyHit) {
        super.method_6099(source, looting, recentlyHit);
        // the smasher has a zero drop chance, so it is dropped here instead
        class_1799 smasher = method_6047();
        if (!smasher.method_7960()) {
            // dropped as an item and the slot then emptied, so it cannot be dropped a second time.
            method_5775(smasher.method_7972());
            method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    protected void method_5964(class_5819 random, class_1266 difficulty) {
        // finalizeSpawn owns his gear
    }

    // ---------------- escort squad ----------------

    public void enrollEscort(class_3218 level, int count) {
        // a count of 0 or less, or no guard type, spawns nothing.
        if (count <= 0) return;
        class_1299<?> guardType = MCACompat.guardType(level.method_8409());
        if (guardType == null) return;
        for (int i = 0; i < count; i++) {
            class_1297 spawned = guardType.method_5883(level);
            if (!(spawned instanceof class_1308 mob)) {
                // an entity of the wrong type is discarded rather than left in the level.
                if (spawned != null) spawned.method_31472();
                continue;
            }
            // random angle and a distance from 1.5 up to just under 3.5 blocks, at his own height.
            double ang = level.field_9229.method_43058() * Math.PI * 2.0;
            double dist = 1.5 + level.field_9229.method_43058() * 2.0;
            mob.method_5808(this.method_23317() + Math.cos(ang) * dist, this.method_23318(),
                    this.method_23321() + Math.sin(ang) * dist, level.field_9229.method_43057() * 360.0F, 0.0F);
            mob.method_5943(level, level.method_8404(mob.method_24515()),
                    class_3730.field_16471, null, null);
            MCACompat.makeGuard(mob);
            level.method_8649(mob);
            // only mobs that joined the level are recorded, for DariusSquad to use.
            squad.add(mob.method_5667());
        }
    }

    // ---------------- home brain ----------------

    public void setHomeBrain(@Nullable class_4208 gp) { this.homeBrain = gp; }

    @Nullable
    public class_4208 getHomeBrain() { return homeBrain; }

    /** home position, or null when he is in another dimension */
    @Nullable
    public class_2338 getHomeBrainPos() {
        if (homeBrain == null) return null;
        // e.g. a home in one dimension while he stands in another gives null; getHomeBrain still
        // returns the stored value.
        if (method_37908().method_27983() != homeBrain.method_19442()) return null;
        return homeBrain.method_19446();
    }

    // ---------------- tick ----------------

    @Override
    protected void method_5958() {
        super.method_5958();
        // the rest runs only on a server level.
        if (!(method_37908() instanceof class_3218 serverLevel)) return;

        method_5646();
        field_6017 = 0.0f;
        // every 8th tick, e.g. ticks 0, 8 and 16, since the low three bits are zero.
        if ((field_6012 & 7) == 0) clearHarmfulEffects();
        LimboGear.breakSoftBlocksOnContact(this);
        if (beamCooldown > 0) beamCooldown--;

        // buff once each time he drops below half hp
        if (method_6032() < method_6063() * 0.5f) {
            // e.g. max 50: at 24 health the buffs apply once; healing to 25 or more clears the
            // latch, so a later drop buffs again.
            if (!lowHpBuffed) {
                method_6092(new class_1293(class_1294.field_5924, 600, 1, false, true, true));
                method_6092(new class_1293(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 200, 0, false, true, true));
                lowHpBuffed = true;
            }
        } else {
            lowHpBuffed = false;
        }

        // fraction of max health, e.g. 30 of 50 gives 0.6.
        bossBar.method_5408(method_6032() / method_6063());
        // follows whether method_5968 returns a target, so it flips as he gains or loses one.
        this.method_5834(method_5968() != null);

        if (field_6012 % 10 == 0) DariusSquad.tick(serverLevel, this, squad);
    }

    private void clearHarmfulEffects() {
        // harmful effects are gathered into a list first, so the active effect collection is not
        // changed while it is streamed.
        List<class_1291> harmful = this.method_6026().stream()
                .map(class_1293::method_5579)
                .filter(eff -> eff.method_18792() == class_4081.field_18272)
                .toList();
        for (class_1291 eff : harmful) {
            this.method_6016(eff);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // immune to damage of these two tags
        if (source.method_48789(class_8103.field_42246)
                || source.method_48789(class_8103.field_42250)) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_5753() { return true; }

    @Override
    public void method_5639(int seconds) { }

    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        return false;
    }

    public boolean method_5974(double d) {
        return false;
    }

    // ---------------- targeting + beam ----------------

    @Nullable
    public class_1309 pickBiggestThreat() {
        if (!(method_37908() instanceof class_3218 serverLevel)) return null;
        class_1309 best = null;
        // starts below any real max health, so the first eligible candidate is always taken.
        double bestHp = -1.0;
        for (class_1309 candidate : serverLevel.method_8390(class_1309.class,
                this.method_5829().method_1014(BRAIN_RADIUS), this::isHuntable)) {
            boolean dangerous = candidate instanceof class_1657 p
                    && BrainReflexes.isDangerousPlayer(serverLevel, p, homeBrain);
            boolean freelance = homeBrain == null; // no home brain to guard
            // with a home brain, a target that is not dangerous needs at least 50 max hp; e.g. a
            // 20 hp mob is skipped here, but counts when he has no home.
            if (!dangerous && !freelance && candidate.method_6063() < NEXT_TARGET_MIN_MAXHP) continue;
            // dangerous players rank as at least 1000 max hp
            double hp = dangerous ? Math.max(candidate.method_6063(), 1000.0) : candidate.method_6063();
            // e.g. a dangerous player with 20 max hp ranks as 1000 and beats a 300 hp mob; the
            // strict compare keeps the first seen on ties.
            if (hp > bestHp) {
                bestHp = hp;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * village threat with the highest max hp around a point, with max hp above minMaxHp - 1
     *
     * @return the chosen threat, or null when nothing past the floor is in range
     */
    @Nullable
    public static class_1309 biggestThreatNear(class_3218 level, class_2338 center, double radius, double minMaxHp) {
        class_1309 best = null;
        // floor minMaxHp - 1 with a strict compare: for minMaxHp 50, a 49.5 max hp threat passes
        // and a 49 one does not.
        double bestHp = minMaxHp - 1.0;
        for (class_1309 candidate : level.method_8390(class_1309.class,
                new class_238(center).method_1014(radius), GeneralDariusEntity::isThreat)) {
            if (candidate.method_6063() > bestHp) {
                bestHp = candidate.method_6063();
                best = candidate;
            }
        }
        return best;
    }

    /** alive village threats that are neither infected nor emerald */
    private static boolean isThreat(class_1309 candidate) {
        return candidate.method_5805()
                && !Factions.isInfected(candidate)
                && !Factions.isEmerald(candidate)
                && Factions.isVillageThreat(candidate);
    }

    /** alive village threats, or survival players marked enemy of the village; never infected or emerald */
    private boolean isHuntable(class_1309 candidate) {
        if (candidate == this || !candidate.method_5805() || Factions.isInfected(candidate)
                || Factions.isEmerald(candidate)) return false;
        if (candidate instanceof class_1657 player) {
            // players count only when method_7337 and method_7325 are both false and they carry
            // ENEMY_OF_THE_VILLAGE.
            return !player.method_7337() && !player.method_7325()
                    && player.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        return Factions.isVillageThreat(candidate);
    }

    public void tryFireBeamAt(class_1309 target) {
        // a cooling beam returns without firing; otherwise it goes from his eye toward the
        // target's eye as a unit direction, and the cooldown restarts at 600.
        if (beamCooldown > 0) return;
        class_243 origin = this.method_33571();
        class_243 dir = target.method_33571().method_1020(origin).method_1029();
        LimboBeam.fireFrom(this, origin, dir, class_3419.field_15251);
        beamCooldown = BEAM_COOLDOWN;
    }

    // ---------------- despawn ----------------

    /** releases the squad, refunds 64 emeralds to the home brain, shows particles and discards him */
    public void refundAndDespawn() {
        if (despawning) return;
        // set before any work, so a second call returns at once and the 64 emeralds are refunded
        // at most once.
        despawning = true;
        if (method_37908() instanceof class_3218 serverLevel) {
            DariusSquad.release(serverLevel, squad);
            if (homeBrain != null) {
                BrainNodeData data = BrainNodeData.get(serverLevel.method_8503());
                // the refund only happens while the brain is still in BrainNodeData's blocks;
                // otherwise no emeralds are added.
                if (data.blocks().contains(homeBrain)) {
                    data.econ(homeBrain).addEmeralds(64);
                    BrainReflexes.logExternal(serverLevel, homeBrain.method_19446(), "General Darius returns (+64)");
                }
            }
            serverLevel.method_14199(class_2398.field_38002,
                    method_23317(), method_23318() + 1.0, method_23321(), 24, 0.4, 0.6, 0.4, 0.02);
        }
        method_31472();
    }

    // ---------------- boss bar ----------------

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // the bar follows tracking: players are added as they start tracking him and removed in
        // method_5742 as they stop.
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // removes every player from the bar before the entity goes.
        bossBar.method_14094();
        if (method_37908() instanceof class_3218 serverLevel) {
            DariusSquad.release(serverLevel, squad); // every removal path releases the squad
        }
        super.method_5650(reason);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // with no home brain nothing is written, and loading then leaves homeBrain null.
        if (homeBrain != null) {
            tag.method_10582(NBT_HOME_DIM, homeBrain.method_19442().method_29177().toString());
            tag.method_10544(NBT_HOME_POS, homeBrain.method_19446().method_10063());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // both keys are needed; the dimension key is rebuilt from the saved id and the position
        // unpacked from the long.
        if (tag.method_10545(NBT_HOME_DIM) && tag.method_10545(NBT_HOME_POS)) {
            class_5321<class_1937> dim = class_5321.method_29179(class_7924.field_41223,
                    new class_2960(tag.method_10558(NBT_HOME_DIM)));
            this.homeBrain = class_4208.method_19443(dim, class_2338.method_10092(tag.method_10537(NBT_HOME_POS)));
        }
        // restore the name when none was saved
        if (this.method_5797() == null) {
            this.method_5665(class_2561.method_43470("Darius"));
            this.method_5880(true);
        }
    }
}
