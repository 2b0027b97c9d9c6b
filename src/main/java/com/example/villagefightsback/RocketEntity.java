/*
 * Defines a gravity-free projectile with three entry points: a mob aiming at a target, a living
 * shooter's look direction, and a straight-down airstrike drop. Each tick it may reset airstrike
 * speed, lets the parent move it, draws a trail on the server from the previous to the current
 * position, and removes itself after its lifetime. An entity hit adds direct damage and fire; a
 * hit then explodes on the server, with block damage and scorching chosen by config and the
 * airStrike flag.
 */
package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1682;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3856;
import net.minecraft.class_3966;

/**
 * Rocket — flies straight (no gravity), fired by mobs, by the rocket
 * launcher, or dropped out of the sky as an airstrike. Explodes on any hit
 * and fizzles out when its lifetime runs out.
 */
public class RocketEntity extends class_1682 implements class_3856 {

    public static final float DIRECT_DAMAGE = 28.0F;
    /** Explosion power. */
    public static final float EXPLOSION_RADIUS = 5.0F;
    public static final double SPEED = 2.5D;
    /** Ticks before a fired rocket fizzles out. */
    private static final int MAX_LIFETIME = 200;
    /** Ticks before an airstrike rocket fizzles out. */
    private static final int AIRSTRIKE_LIFETIME = 1200;

    /** Airstrike rockets keep falling straight down at {@link #SPEED}. */
    private boolean airStrike = false;

    /** Fired by a mob at the centre of the target's bounding box. */
    public static void fire(class_1308 shooter, class_1309 target) {
        if (shooter.method_37908().method_8608()) return;
        RocketEntity rocket = new RocketEntity(shooter.method_37908(), shooter);
        class_243 from = rocket.method_19538();
        // Aim runs from the rocket's spawn point to the centre of the target's box and is
        // normalised, so the speed is always SPEED.
        class_243 dir = target.method_5829().method_1005().method_1020(from).method_1029();
        rocket.method_18799(dir.method_1021(SPEED));
        // Yaw is atan2(x, z) and pitch atan2(y, horizontal length), in degrees; a direction of (1,
        // 0, 0) gives yaw 90 and pitch 0.
        rocket.method_36456((float) (Math.atan2(dir.field_1352, dir.field_1350) * (180.0 / Math.PI)));
        rocket.method_36457((float) (Math.atan2(dir.field_1351,
                Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350)) * (180.0 / Math.PI)));
        shooter.method_37908().method_8649(rocket);
        shooter.method_37908().method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(),
                class_3417.field_14702, class_3419.field_15251, 1.4f, 0.7f);
    }

    /** Fired along the shooter's look direction. */
    public static void fireFromLook(class_1309 shooter) {
        if (shooter.method_37908().method_8608()) return;
        RocketEntity rocket = new RocketEntity(shooter.method_37908(), shooter);
        class_243 look = shooter.method_5828(1.0F);
        rocket.method_18799(look.method_1021(SPEED));
        // Rotation is copied from the shooter rather than computed from the velocity.
        rocket.method_36456(shooter.method_36454());
        rocket.method_36457(shooter.method_36455());
        shooter.method_37908().method_8649(rocket);
        shooter.method_37908().method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(),
                class_3417.field_14702, class_3419.field_15248, 1.4f, 0.8f);
    }

    /** Spawns an airstrike rocket falling straight down from the given position. */
    public static void dropFromSky(class_3218 level, double x, double y, double z) {
        // Built with the type constructor, so an airstrike rocket has no owner and the explosion
        // gets a null owner.
        RocketEntity rocket = new RocketEntity(ModEntities.ROCKET.get(), level);
        rocket.airStrike = true;
        rocket.method_5814(x, y, z);
        // Previous position is set equal to the start so the first tick's trail, which begins at
        // these fields, starts at the drop point.
        rocket.field_6038 = x;
        rocket.field_5971 = y;
        rocket.field_5989 = z;
        rocket.method_36457(90.0F);
        rocket.method_36456(0.0F);
        rocket.method_18800(0.0, -SPEED, 0.0);
        level.method_8649(rocket);
        level.method_43128(null, x, y, z,
                class_3417.field_14702, class_3419.field_15251, 1.4f, 0.7f);
    }

    // required by EntityType.Builder#build
    public RocketEntity(class_1299<? extends RocketEntity> type, class_1937 level) {
        super(type, level);
    }

    public RocketEntity(class_1937 level, class_1309 owner) {
        super(ModEntities.ROCKET.get(), owner, level);
    }

    protected void method_5693() {
    }

    // no gravity
    protected float method_7490() {
        return 0.0F;
    }

    @Override
    public void method_5773() {
        long _p = ModProfiler.now();
        // Reset before the parent moves the rocket, so every airstrike tick starts at exactly (0,
        // -SPEED, 0) whatever changed the velocity before.
        if (airStrike && !method_37908().method_8608()) {
            // airstrikes keep a constant downward speed
            method_18800(0.0, -SPEED, 0.0);
        }
        super.method_5773();

        if (method_37908() instanceof class_3218 serverLevel) {
            // Trail from the previous to the current position: end rods sent
            // to every player with long range, plus smoke, sub-stepped so the
            // spacing stays the same at any speed.
            class_243 now = method_19538();
            class_243 prev = new class_243(field_6038, field_5971, field_5989);
            double dist = now.method_1020(prev).method_1033();
            // One step per 0.15 blocks, rounded up, at least one: a 2.5-block move gives 17 steps
            // about 0.147 apart; a rocket that did not move still gets one step at its position.
            int steps = Math.max(1, (int) Math.ceil(dist / 0.15D));
            for (int i = 1; i <= steps; i++) {
                class_243 p = prev.method_35590(now, (double) i / steps);
                for (class_3222 player : serverLevel.method_18456()) {
                    // Sent to each player with the long-range flag set, while the smoke below goes
                    // through the normal level broadcast.
                    serverLevel.method_14166(player, class_2398.field_11240, true,
                            p.field_1352, p.field_1351, p.field_1350, 2, 0.05, 0.05, 0.05, 0.0);
                }
                serverLevel.method_14199(class_2398.field_11251,
                        p.field_1352, p.field_1351, p.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
            }
            // A second particle type marks the rocket's current position each tick, again per
            // player with long range.
            for (class_3222 player : serverLevel.method_18456()) {
                serverLevel.method_14166(player, class_2398.field_11248, true,
                        now.field_1352, now.field_1351, now.field_1350, 2, 0.05, 0.05, 0.05, 0.02);
            }
        }

        // Removal is server-only and strictly past the limit: a fired rocket goes once field_6012
        // exceeds 200, an airstrike once it exceeds 1200.
        if (!method_37908().method_8608() && field_6012 > (airStrike ? AIRSTRIKE_LIFETIME : MAX_LIFETIME)) {
            method_31472();
        }
        // Time from the start of the tick, trail included, is recorded under the "rocket" key.
        ModProfiler.add("rocket", _p);
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        if (method_37908().method_8608()) return;

        class_1297 victim = result.method_17782();
        class_1297 owner = method_24921();
        // The owner is passed as the attacker only when it is living; otherwise the damage source
        // gets null.
        victim.method_5643(method_48923().method_48800(this, owner instanceof class_1309 le ? le : null), DIRECT_DAMAGE);
        victim.method_5639(5); // sets the victim on fire
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        if (method_37908() instanceof class_3218 serverLevel) {
            class_1297 owner = method_24921();
            // Block damage needs both the config switch for this rocket kind and this game rule;
            // if either is false the non-destroying interaction is chosen.
            boolean wreak = serverLevel.method_8450().method_8355(
                    class_1928.field_19388);
            boolean destroyBlocks = (airStrike ? Config.airStrikeDestroysBlocks()
                    : Config.creatureRocketDestroysBlocks()) && wreak;
            boolean setFire = airStrike ? Config.airStrikeSetsFire()
                    : Config.creatureRocketSetsFire();
            // The fire flag is false, so burning comes only from ModExplosions.scorch below.
            class_1927 explosion = new class_1927(serverLevel, owner, null, null,
                    method_23317(), method_23318(), method_23321(), EXPLOSION_RADIUS, false,
                    destroyBlocks ? class_1927.class_4179.field_40879
                            : class_1927.class_4179.field_40878);
            // Run in two calls, the second given false; the blast particles, smoke and sound below
            // are sent by hand.
            explosion.method_8348();
            explosion.method_8350(false);
            if (setFire) ModExplosions.scorch(serverLevel, method_24515(), 3);
            // Rockets owned by an EmeraldGigachadGolemEntity use the green blast particle.
            class_2400 blast = owner instanceof EmeraldGigachadGolemEntity
                    ? ModParticles.GIGACHAD_EXPLOSION_GREEN.get()
                    : ModParticles.GIGACHAD_EXPLOSION.get();
            serverLevel.method_14199(blast, method_23317(), method_23318(), method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.method_14199(class_2398.field_11237,
                    method_23317(), method_23318(), method_23321(), 10, 1.2, 1.2, 1.2, 0.02);
            serverLevel.method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15152, class_3419.field_15245, 4.0f,
                    (1.0f + (field_5974.method_43057() - field_5974.method_43057()) * 0.2f) * 0.7f);
            method_31472();
        }
    }

    public class_1799 method_7495() {
        // A new stack of the rocket item on each call, as the item this projectile carries.
        return new class_1799(ModItems.ROCKET.get());
    }
}
