package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.wall.WallBuild;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4050;
import net.minecraft.class_4208;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_7260;

import org.jetbrains.annotations.Nullable;

public class UnleashedBrainNodeEntity extends BrainNodeWardenEntity {

    /**
     * These keys are read back on load. Renaming them drops saved tallies and emerge counters.
     */
    private static final String NBT_KILLS = "vgun_unleashed_kills";
    private static final String NBT_EMERGE = "vgun_unleashed_emerge";
    private static final String NBT_GLOW = "vgun_unleashed_glow";
    public static final int KILLS_TO_WIN = 64;

    /** Ticks it burrows out of the ground before fighting. */
    private static final int EMERGE_TICKS = 134;

    private static final double DETECT_RANGE = 64.0;
    private static final double MELEE_REACH_SQR = 9.0;
    private static final int MELEE_CD = 10;
    private static final int GREEN_WAVE_CD = 600;   // green sonic boom, every 30s
    private static final int JUMP_CD = 240;         // aoe jump, every 12s
    private static final int CIRCULAR_CD = 360;     // circular sonic boom, every 18s
    private static final double WALK_SPEED = 1.25;

    // ── aoe jump ────────────────────────────────────────────────────────────────
    private static final int MIN_JUMP_HEADROOM = 6; // air blocks needed above head
    private static final double JUMP_VELOCITY = 1.2;
    private static final double PROPEL_VELOCITY = 1.2;
    private boolean jumping;
    private int jumpWatch;

    // ── circular sonic boom ─────────────────────────────────────────────────────
    private static final int CIRCULAR_STEPS = 24; // green pixel directions to shoot (paced over the spin)
    private int spinTicks;
    private float spinAngle;
    private final Set<Integer> spinHit = new HashSet<>();

    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("Vindictive Village Spirit"),
            class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);

    private static final int BOSS_HEARTBEAT_INTERVAL = 16; // ticks between heartbeat pulses

    private int heartbeatTimer;
    private int killCount;
    private int emergeTicks = EMERGE_TICKS;
    private int glowTicks;
    private boolean reverted; // win triggered — the node is back, this spirit is finished

    /** Countdown before a gigachad mini-boss pops out of the ground after an aoe jump starts. */
    private int golemSummonTimer;
    /** Where the jump took off — centre of the arena the gigachad spawns into. */
    private class_2338 golemSummonPos;
    /** Ticks after the jump starts before the gigachad pops out of the ground. */
    private static final int GOLEM_SUMMON_DELAY = 12;
    /** At most this many gigachads may stand at once. */
    private static final int MAX_GIGACHADS = 5;

    private @Nullable class_1309 currentTarget;
    private int greenWaveCd;
    private int jumpCd;
    private int circularCd;
    private int meleeCd;
    private int retargetCd;
    private int teleportCd;
    private int repathCd;

    public UnleashedBrainNodeEntity(class_1299<? extends class_7260> type, class_1937 level) {
        super(type, level);
        this.bossBar.method_5406(true);
        this.field_6194 = 500;
    }

    /** Killing the spirit drops the Village Brain Node and Fertile Sculk Catalyst items. */
    @Override
    protected void method_6099(class_1282 source, int looting, boolean recentlyHit) {
        // The two items come on top of whatever the superclass drops.
        super.method_6099(source, looting, recentlyHit);
        this.method_5775(new class_1799(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        this.method_5775(new class_1799(ModBlocks.FERTILE_SCULK_CATALYST_ITEM.get()));
    }

    public static class_5132.class_5133 createAttributes() {
        return class_7260.method_42221()
                .method_26868(class_5134.field_23719, 0.4D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23724, 20.0D)
                .method_26868(class_5134.field_23725, 8.0D);
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType,
                                  @Nullable class_1315 spawnGroupData, @Nullable class_2487 dataTag) {
        class_1315 data = super.method_5943(level, difficulty, spawnType, spawnGroupData, dataTag);
        this.method_18380(class_4050.field_38099); // rise from the ground
        this.emergeTicks = EMERGE_TICKS;
        // 60 ticks of glow, 3 s at 20 ticks per second.
        this.glowTicks = 60;
        this.method_5783(class_3417.field_38067, 5.0F, 0.8F);
        return data;
    }

    @Override
    public void method_5773() {
        long tickStart = ModProfiler.now();
        // Time spent in the superclass tick is recorded under "boss.tick".
        super.method_5773();
        ModProfiler.add("boss.tick", tickStart);
    }

    @Override
    protected void method_5958() {
        if (!(this.method_37908() instanceof class_3218 level)) return;

        // The timer starts at 0, so the first heartbeat plays on the first tick and then every 16
        // ticks.
        if (--this.heartbeatTimer <= 0) {
            this.method_5783(class_3417.field_38068, 4.0F, 1.0F);
            this.heartbeatTimer = BOSS_HEARTBEAT_INTERVAL;
        }

        // Glow pulse for a few seconds after spawning; force it on and count it down.
        if (this.glowTicks > 0) {
            // Forced on every tick while counting down, then switched off once when the count hits
            // 0.
            this.method_5834(true);
            if (--this.glowTicks == 0) this.method_5834(false);
        }

        // Pop out the gigachad mini-boss shortly after a jump starts.
        if (this.golemSummonTimer > 0 && --this.golemSummonTimer == 0) {
            summonGigachad(level);
        }

        // Updated before the emerge return so the bar stays current while emerging.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());

        // Still emerging from the ground, or digging — stay put.
        if (this.method_41328(class_4050.field_38099) || this.method_41328(class_4050.field_38100)) {
            // When the count runs out the pose switches back; until then navigation is stopped
            // every tick.
            if (--this.emergeTicks <= 0) {
                this.method_18380(class_4050.field_18076);
            }
            this.method_5942().method_6340();
            return;
        }

        // Cooldowns do not run while emerging, but they start at 0, so the green wave fires on the
        // first tick that has a live target.
        if (this.greenWaveCd > 0) this.greenWaveCd--;
        if (this.jumpCd > 0) this.jumpCd--;
        if (this.circularCd > 0) this.circularCd--;
        if (this.meleeCd > 0) this.meleeCd--;
        if (this.teleportCd > 0) this.teleportCd--;

        // Runs only when field_6012 is even, and before the spin and jump returns, so blocks are
        // still broken mid-action.
        if ((this.field_6012 & 1) == 0) this.breakBlocksAround(level);

        // Mid-action: finish the spin, let the jump land on its own.
        if (this.spinTicks > 0) { tickCircular(level); return; }
        if (this.jumping) { tickJump(level); return; }

        // Re-acquire / update the current target.
        if (--this.retargetCd <= 0) {
            // Every 20 ticks the nearest valid target is picked again.
            this.currentTarget = pickTarget(level, false);
            this.retargetCd = 20;
        }
        class_1309 target = this.currentTarget;
        if (target == null || !target.method_5805()) {
            this.method_5942().method_6340();
            return;
        }

        this.method_5988().method_6226(target, 30.0F, 30.0F);
        double distSqr = this.method_5858(target);

        // Green sonic boom at the healthiest target, every 30s.
        if (this.greenWaveCd <= 0) {
            greenWave(level);
            // The cooldown is spent even when greenWave finds no target of its own and returns
            // early.
            this.greenWaveCd = GREEN_WAVE_CD;
            return;
        }

        // Aoe jump when 2+ enemies crowd it and there's head room.
        int nearby = countTargetsWithin(level, 10.0);
        // The jump is checked before the spin, so with two or more nearby targets and head room
        // the jump wins.
        if (this.jumpCd <= 0 && nearby > 1 && hasJumpRoom(level)) {
            startJump(target);
            this.jumpCd = JUMP_CD;
            return;
        }

        // Circular green sonic boom when targets are close, every 18s.
        if (this.circularCd <= 0 && nearby >= 1) {
            startCircular();
            this.circularCd = CIRCULAR_CD;
            return;
        }

        // 9 is 3 blocks squared.
        if (distSqr <= MELEE_REACH_SQR) {
            this.method_5942().method_6340();
            if (this.meleeCd <= 0) {
                this.method_6104(class_1268.field_5808);
                this.method_6121(target);
                this.meleeCd = MELEE_CD;
            }
        } else {
            boolean moving;
            // The path is rebuilt every 10 ticks; in between, movement is read from the
            // navigation's state.
            if (--this.repathCd <= 0) {
                moving = this.method_5942().method_6335(target, WALK_SPEED);
                this.repathCd = 10;
            } else {
                moving = !this.method_5942().method_6357();
            }
            // Teleport if pathfinding can't reach, or it has fallen far behind.
            if ((!moving || distSqr > 24.0 * 24.0) && this.teleportCd <= 0) {
                teleportTowards(level, target);
                this.teleportCd = 40;
            }
        }
    }

    // ── green sonic boom at the healthiest target ─────────────────────────────────

    private void greenWave(class_3218 level) {
        class_1309 target = pickTarget(level, true);
        if (target == null) return;
        class_243 start = this.method_19538().method_1031(0, 1.6, 0);
        class_243 end = target.method_33571();
        class_243 dir = end.method_1020(start).method_1029();
        double range = 100.0;
        double pixelRadius = 5.0;
        // Green "pixel beam" — only the pixel trail reaches the target, no white boom.
        for (int i = 1; i < range + 7.0; i++) {
            class_243 pos = start.method_1019(dir.method_1021(i));
            level.method_14199(ModParticles.GREEN_SONIC_BOOM.get(),
                    pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        }
        this.method_5783(class_3417.field_38830, 3.0F, 1.3F);
        // Every hostile caught in the beam is sent to limbo and counts as a kill.
        class_243 segEnd = start.method_1019(dir.method_1021(range));
        for (class_1309 e : level.method_8390(class_1309.class,
                new class_238(start, segEnd).method_1014(pixelRadius), this::isHostileTarget)) {
            class_238 box = e.method_5829().method_1014(pixelRadius);
            // Growing each body box by 5 turns the line into a beam about 10 blocks wide. The
            // start-inside check catches targets already overlapping the muzzle.
            if (box.method_1006(start) || box.method_992(start, segEnd).isPresent()) {
                LimboDimension.sendToLimbo(e);
                registerKill();
            }
        }
    }

    // ── aoe jump — launch, then slam down where it lands ──────────────────────────

    private void startJump(class_1309 target) {
        class_243 toward = target.method_19538().method_1020(this.method_19538());
        double hLen = Math.sqrt(toward.field_1352 * toward.field_1352 + toward.field_1350 * toward.field_1350);
        // Guard against a target straight above or below; the horizontal push is then 0 instead of
        // a division by zero.
        double nx = hLen > 1e-4 ? toward.field_1352 / hLen : 0;
        double nz = hLen > 1e-4 ? toward.field_1350 / hLen : 0;
        // The horizontal drift is 0.5 along the unit direction, e.g. a target due east gives (0.5,
        // 1.2, 0).
        this.method_18800(nx * 0.5, JUMP_VELOCITY, nz * 0.5);
        this.field_6007 = true;
        this.field_6037 = true; // sync the velocity change to the client
        this.field_6017 = 0;
        this.jumping = true;
        this.jumpWatch = 0;
        // The takeoff block, not the landing point, becomes the gigachad's spawn spot.
        this.golemSummonPos = this.method_24515();
        this.golemSummonTimer = GOLEM_SUMMON_DELAY;
        this.method_5783(class_3417.field_38064, 2.0F, 0.6F);
    }

    private void tickJump(class_3218 level) {
        this.jumpWatch++;
        // The first 6 ticks never count as landing, because the boss is still on the ground at
        // takeoff and would otherwise slam on the very next tick.
        if (this.jumpWatch > 6 && this.method_24828()) {
            jumpLand(level);
            this.jumping = false;
        } else if (this.jumpWatch > 100) {
            // After 100 ticks (5 s) the jump just ends, with no slam and no shock wave.
            this.jumping = false; // safety: never stick in the air
        }
    }

    private void jumpLand(class_3218 level) {
        // Ground shock wave around the landing point.
        UnleashedManager.shakeNearby(level, this, 0.9F, 14);
        level.method_14199(class_2398.field_38908, this.method_23317(), this.method_23318() + 0.2, this.method_23321(),
                8, 1.0, 0.2, 1.0, 0.0);
        this.method_5783(class_3417.field_38830, 3.0F, 0.6F);
        for (class_1309 e : level.method_8390(class_1309.class,
                this.method_5829().method_1014(10.0), this::isHostileTarget)) {
            // The box query is square; this trims it to a 10-block radius (100 squared).
            if (this.method_5858(e) > 10.0 * 10.0) continue; // shock-wave radius
            // High-tier (emerald-level) infection, and an actual launch off the ground.
            e.method_5643(this.method_48923().method_48831(), 18.0F);
            EmeraldVirus.infect(e, 0);
            // Only the vertical speed is replaced; horizontal motion is kept.
            e.method_18800(e.method_18798().field_1352, 1.2, e.method_18798().field_1350);
            e.field_6007 = true;
            e.field_6037 = true;
        }
    }

    // ── circular sonic boom — spins with a sonic beam out in every direction ──────

    private void startCircular() {
        this.spinTicks = CIRCULAR_STEPS;
        this.spinAngle = this.method_36454();
        this.spinHit.clear();
        this.method_5783(class_3417.field_38075, 3.0F, 1.2F);
    }

    /** Sequentially shoots CIRCULAR_STEPS green pixel beams spread around the compass while spinning 360°. */
    private void tickCircular(class_3218 level) {
        double arad = Math.toRadians(this.spinAngle);
        // Yaw 0 points along +Z and 90 points along -X, so (-sin, 0, cos) follows the boss's own
        // facing.
        class_243 dir = new class_243(-Math.sin(arad), 0, Math.cos(arad));
        class_243 start = this.method_19538().method_1031(0, 1.0, 0);
        double range = 24.0;
        // Green pixel projectiles, not a white boom — only the trail is visible.
        for (int i = 1; i < range; i++) {
            class_243 pos = start.method_1019(dir.method_1021(i));
            level.method_14199(ModParticles.GREEN_SONIC_BOOM.get(),
                    pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        }
        for (class_1309 e : level.method_8390(class_1309.class,
                new class_238(start, start.method_1019(dir.method_1021(range))).method_1014(1.5), this::isHostileTarget)) {
            // An entity is recorded only once a beam actually reaches it, so later beams of the
            // same spin skip it only after it has been hit.
            if (this.spinHit.contains(e.method_5628())) continue;
            // Approximate beam-vs-body check: distance from the ray to the entity's centre.
            class_243 center = e.method_19538().method_1031(0, e.method_17682() * 0.5, 0);
            // Projection of the centre onto the beam; a negative value lies behind the boss, and a
            // value over 24 lies past the beam's end.
            double along = center.method_1020(start).method_1026(dir);
            if (along < 0 || along > range) continue;
            class_243 closest = start.method_1019(dir.method_1021(along));
            // Anything more than 1.6 blocks from the ray is a miss.
            if (closest.method_1022(center) > 1.6) continue;
            this.spinHit.add(e.method_5628());
            e.method_5643(this.method_48923().method_48821(this), 10.0F);
            EmeraldVirus.infect(e, 0);
        }
        // 24 steps of 15° each cover a full 360° turn, one beam per tick.
        this.spinAngle += 360f / CIRCULAR_STEPS;
        this.method_36456(this.spinAngle);
        this.method_5636(this.spinAngle);
        if (--this.spinTicks <= 0) {
            this.method_5847(this.spinAngle);
        }
    }

    // ── melee ──────────────────────────────────────────────────────────────────

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 living) {
            // Emerald-level infection on every hit.
            EmeraldVirus.infect(living, 0);
            // Short status effect, refreshed on every hit.
            living.method_6092(new class_1293(class_1294.field_5909, 60, 3, false, true));
            // Set it alight for 5 seconds.
            living.method_5639(5);
            applyBigKnockback(living);
        }
        return hit;
    }

    /** Shoves the target significantly away from the boss. */
    private void applyBigKnockback(class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        // When the target stands directly over the boss, the boss's facing gives the push
        // direction instead.
        if (len < 1.0E-4) {
            dx = -Math.sin(this.method_36454() * ((float) Math.PI / 180F));
            dz = Math.cos(this.method_36454() * ((float) Math.PI / 180F));
            len = 1.0;
        }
        // A unit direction times 2.6, e.g. a target 3 blocks east gets (2.6, 1.0, 0).
        target.method_18800(dx / len * 2.6, 1.0, dz / len * 2.6);
        target.field_6007 = true;
        target.field_6037 = true;
    }

    // ── teleport ───────────────────────────────────────────────────────────────

    private void teleportTowards(class_3218 level, class_1309 target) {
        // Up to 10 random tries within ±2.5 blocks of the target, at its height. If all fail,
        // nothing happens, but the caller still starts the 40-tick cooldown.
        for (int i = 0; i < 10; i++) {
            double tx = target.method_23317() + (this.field_5974.method_43058() - 0.5) * 5.0;
            double ty = target.method_23318();
            double tz = target.method_23321() + (this.field_5974.method_43058() - 0.5) * 5.0;
            if (this.method_6082(tx, ty, tz, true)) {
                level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_14879, this.method_5634(), 1.0F, 0.7F);
                return;
            }
        }
    }

    // ── block breaking ─────────────────────────────────────────────────────────

    /**
     * Shatters any breakable block in its body space, except very blast-resistant ones.
     */
    private void breakBlocksAround(class_3218 level) {
        long tickStart = ModProfiler.now();
        var box = this.method_5829().method_1014(0.15);
        for (class_2338 p : class_2338.method_10094(
                (int) Math.floor(box.field_1323), (int) Math.floor(box.field_1322 + 0.2), (int) Math.floor(box.field_1321),
                (int) Math.floor(box.field_1320), (int) Math.floor(box.field_1325), (int) Math.floor(box.field_1324))) {
            class_2680 state = level.method_8320(p);
            // Air is skipped, and so is any state whose method_9520 is at least 1200 or whose
            // method_26214 is negative.
            if (state.method_26215() || state.method_26204().method_9520() >= 1200.0F
                    || state.method_26214(level, p) < 0.0F) {
                continue;
            }
            level.method_22352(p, false);
        }
        ModProfiler.add("boss.breakBlocks", tickStart);
    }

    // ── scanning helpers ───────────────────────────────────────────────────────

    /** True when the MIN_JUMP_HEADROOM blocks above its head are all air. */
    private boolean hasJumpRoom(class_3218 level) {
        // The scan starts one block row above the rounded-up height, e.g. height 2.9 checks
        // offsets 3 to 8 from the feet block.
        class_2338 head = this.method_24515().method_10086((int) Math.ceil(this.method_17682()));
        for (int i = 0; i < MIN_JUMP_HEADROOM; i++) {
            if (!level.method_8320(head.method_10086(i)).method_26215()) return false;
        }
        return true;
    }

    private @Nullable class_1309 pickTarget(class_3218 level, boolean mostHealth) {
        class_1309 best = null;
        // Health starts from -1 so any target qualifies. Distance starts from the maximum so the
        // first one is taken. Ties keep the first found, and null means nothing is in range.
        double bestVal = mostHealth ? -1.0 : Double.MAX_VALUE;
        for (class_1309 e : level.method_8390(class_1309.class,
                this.method_5829().method_1014(DETECT_RANGE), this::isHostileTarget)) {
            double val;
            if (mostHealth) {
                val = e.method_6032();
                if (val > bestVal) { bestVal = val; best = e; }
            } else {
                val = this.method_5858(e);
                if (val < bestVal) { bestVal = val; best = e; }
            }
        }
        return best;
    }

    private int countTargetsWithin(class_3218 level, double range) {
        return level.method_8390(class_1309.class,
                this.method_5829().method_1014(range), this::isHostileTarget).size();
    }

    /** Targets living players outside creative/spectator and hostile mobs, skipping infected
     *  entities and village champions. */
    private boolean isHostileTarget(class_1309 e) {
        if (e == this || !e.method_5805()) return false;
        // Infected entities and village champions are never targeted, even if hostile.
        if (Factions.isInfected(e) || Factions.isVillageChampion(e)) return false;
        if (e instanceof class_1657 p) {
            return !p.method_7337() && !p.method_7325();
        }
        // Non-player entities count only if they are class_1569.
        return e instanceof class_1569;
    }

    // ── vindictive guards ──────────────────────────────────────────────────────

    /** Particle puff and sound where a former vindictive mob stood. */
    private static void revertPuff(class_3218 level, class_2338 pos) {
        level.method_14199(class_2398.field_38002, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5, 18, 0.4, 0.6, 0.4, 0.02);
        level.method_8396(null, pos, class_3417.field_37364,
                class_3419.field_15245, 0.8F, 1.4F);
    }

    /** Cap on Vindictive Guards near the boss. */
    private static final int MAX_GUARDS = 20;

    /** Whether the boss may make another Vindictive Guard. */
    public boolean canMakeGuard() {
        if (this.method_37908() instanceof class_3218 level) {
            return level.method_18467(VindictiveGuardEntity.class,
                    this.method_5829().method_1014(64.0)).size() < MAX_GUARDS;
        }
        // Off the server level no guard may be made.
        return false;
    }

    // ── kills ──────────────────────────────────────────────────────────────────

    /** Each direct kill spawns a Vindictive Guard and adds to the kill tally. */
    public void onDirectKill(class_1309 victim) {
        if (!(this.method_37908() instanceof class_3218 level)) return;
        spawnVindictiveGuard(level, victim.method_24515());
        registerKill();
    }

    /** Adds a kill to the tally; reaching KILLS_TO_WIN restores the node. */
    public void registerKill() {
        if (this.reverted) return;
        this.killCount++;
        // The title shows the tally, e.g. "(12/64)", and is rebuilt on every kill.
        this.bossBar.method_5413(class_2561.method_43470("Vindictive Village Spirit  (" + this.killCount + "/" + KILLS_TO_WIN + ")"));
        if (this.killCount >= KILLS_TO_WIN && this.method_37908() instanceof class_3218 level) {
            // The flag is set before the win runs, so kills arriving during or after it (e.g.
            // later hits of the same green wave) are ignored.
            this.reverted = true;
            winAndRevert(level);
        }
    }

    public int getKillCount() {
        return this.killCount;
    }

    private void spawnVindictiveGuard(class_3218 level, class_2338 pos) {
        VindictiveGuardEntity guard = ModEntities.VINDICTIVE_GUARD.get().method_5883(level);
        if (guard == null) return;
        guard.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                this.field_5974.method_43057() * 360.0f, 0.0f);
        // The guard spawns centred on the victim's block with a random yaw from 0 to 360.
        guard.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
        guard.method_7217(false);
        level.method_8649(guard);
        level.method_14199(class_2398.field_38002, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5, 24, 0.4, 0.6, 0.4, 0.02);
        level.method_14199(class_2398.field_38004, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5, 12, 0.4, 0.6, 0.4, 0.0);
        level.method_8396(null, pos, class_3417.field_37364, this.method_5634(), 1.0F, 1.3F);
    }

    /** Pops a tanky gigachad mini-boss out of the ground where the jump took off. */
    private void summonGigachad(class_3218 level) {
        class_2338 pos = this.golemSummonPos;
        // The position is cleared before the checks, so a summon fires at most once per jump, even
        // when the cap or a win skips it.
        this.golemSummonPos = null;
        if (pos == null || this.reverted) return;
        // Respect the cap — count whatever gigachads already stand near the arena.
        if (level.method_18467(VindictiveGigachadEntity.class,
                this.method_5829().method_1014(64.0)).size() >= MAX_GIGACHADS) return;
        VindictiveGigachadEntity gigachad = ModEntities.VINDICTIVE_GIGACHAD.get().method_5883(level);
        if (gigachad == null) return;
        gigachad.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                this.field_5974.method_43057() * 360.0f, 0.0f);
        gigachad.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
        level.method_8649(gigachad);
        level.method_14199(class_2398.field_38002, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5, 24, 0.5, 0.8, 0.5, 0.02);
        level.method_8396(null, pos, class_3417.field_37364, this.method_5634(), 1.2F, 0.7F);
    }

    // ── win: enough kills restore the node ─────────────────────────────────────

    private void winAndRevert(class_3218 level) {
        class_2338 at = this.method_24515();
        class_4208 globalPos =
                class_4208.method_19443(level.method_27983(), at);
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        data.eraseVillage(globalPos);
        WallBuild.clearPlan(globalPos); // clear the node's wall plan
        // The node block goes back at the boss's current block position.
        level.method_8652(at, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        // Every player in this dimension gets the message, not only those nearby.
        level.method_18456().forEach(p ->
                p.method_7353(class_2561.method_43470(
                        "§5The Village Brain Node is reborn. The village rises again."), false));
        this.bossBar.method_14094();
        this.method_31472();
    }

    private static final class_2960 GUARD_ID =
            new class_2960("guardvillagers", "guard");

    /** Every Vindictive Guard reverts to an upgraded guard and every
     *  Vindictive Gigachad to a Gigachad Golem. */
    public static void revertAllVindictive(class_3218 level) {
        // Matches are gathered first, so entities are removed and spawned only after the pass over
        // the level's entities has finished.
        List<VindictiveGuardEntity> guards = new ArrayList<>();
        List<VindictiveGigachadEntity> gigas = new ArrayList<>();
        for (class_1297 e : level.method_27909()) {
            if (e instanceof VindictiveGuardEntity g) guards.add(g);
            else if (e instanceof VindictiveGigachadEntity gg) gigas.add(gg);
        }
        class_1299<?> guardType = MCACompat.guardType(level.method_8409());
        for (VindictiveGuardEntity g : guards) {
            class_2338 pos = g.method_24515();
            float yaw = g.method_36454();
            // The vindictive guard is removed even when no replacement can be made, so with no
            // guard type it simply disappears.
            g.method_31472();
            // A null type or an entity that is not class_1308 leaves no replacement at this spot.
            if (guardType == null) continue;
            var made = guardType.method_5883(level);
            if (!(made instanceof class_1308 guard)) continue;
            // Position and yaw were read before removal, so the replacement stands where the old
            // one did, centred on the block.
            guard.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
            MCACompat.makeGuard(guard);
            UpgradeState.setUpgraded(guard);
            guard.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
            level.method_8649(guard);
            revertPuff(level, pos);
        }
        for (VindictiveGigachadEntity gg : gigas) {
            class_2338 pos = gg.method_24515();
            float yaw = gg.method_36454();
            gg.method_31472();
            GigachadGolemEntity gigachad = ModEntities.GIGACHAD_GOLEM.get().method_5883(level);
            // A failed creation leaves no golem, since the vindictive one is already removed.
            if (gigachad == null) continue;
            gigachad.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
            gigachad.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
            level.method_8649(gigachad);
            revertPuff(level, pos);
        }
    }

    /** True when no other Unleashed spirit is still alive in this dimension. */
    private boolean isLastSpiritIn(class_3218 level) {
        for (class_1297 e : level.method_27909()) {
            // Only other spirits that are alive and not method_31481 keep the army from reverting.
            if (e != this && e instanceof UnleashedBrainNodeEntity spirit
                    && spirit.method_5805() && !spirit.method_31481()) {
                return false;
            }
        }
        return true;
    }

    // ── immunities ─────────────────────────────────────────────────────────────

    /** Immune to fire. */
    public boolean method_5753() {
        return true;
    }

    /** Can't be set on fire. */
    @Override
    public void method_5639(int seconds) {
        // no-op
    }

    /** No status effect sticks to it. */
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    /** Never freezes. */
    public boolean method_32316() {
        return false;
    }

    /** No fall damage. */
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return false;
    }

    public boolean method_5974(double d) {
        return false;
    }

    // ── boss bar ───────────────────────────────────────────────────────────────

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // The bar is cleared on every removal, before the superclass runs.
        this.bossBar.method_14094();
        // The army reverts only for a removal that passes method_31486, and only when this is the
        // last spirit in the dimension.
        if (reason.method_31486() && this.method_37908() instanceof class_3218 level
                && isLastSpiritIn(level)) {
            revertAllVindictive(level); // the last spirit is gone — its vindictive army follows
        }
        super.method_5650(reason);
    }

    // ── persistence ────────────────────────────────────────────────────────────

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569(NBT_KILLS, this.killCount);
        tag.method_10569(NBT_EMERGE, this.emergeTicks);
        tag.method_10569(NBT_GLOW, this.glowTicks);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The bar title is rebuilt here so a loaded spirit shows its saved tally, not the bare
        // name.
        this.killCount = tag.method_10550(NBT_KILLS);
        this.glowTicks = tag.method_10550(NBT_GLOW);
        // Only restore the emerge counter if one was saved.
        if (tag.method_10545(NBT_EMERGE)) {
            this.emergeTicks = tag.method_10550(NBT_EMERGE);
        }
        this.bossBar.method_5413(class_2561.method_43470("Vindictive Village Spirit  (" + this.killCount + "/" + KILLS_TO_WIN + ")"));
    }
}
