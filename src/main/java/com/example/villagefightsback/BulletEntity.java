package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1682;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Vector3f;

/** A fast bullet fired by mobs. It falls slightly with gravity, is removed after {@link #LIFE}
 *  ticks, its damage falls off with age, and a hit at least 75% up the target's body scores a
 *  headshot for 1.5x damage. */
public class BulletEntity extends class_1682 {
    /**
     * Base damage a bullet deals unless fireFrom passes another value.
     */
    public static final float DEFAULT_DAMAGE = 5.0f;
    /** Extra multiplier when the hit lands at least 75% up the target's body. */
    private static final float HEADSHOT = 1.5f;
    /** Flight speed, blocks/tick. */
    public static final double SPEED = 10.0;

    /**
     * Age limit in ticks; damage reaches zero at this age and the bullet is removed once it is
     * older.
     */
    private static final int LIFE = 40;
    /** Gravity drop per tick. */
    private static final float GRAVITY = 0.04f;
    /** Yellow dust trail particle, scale 1.6. */
    private static final class_2390 TRAIL =
            new class_2390(new Vector3f(1.0f, 1.0f, 0.2f), 1.6f);

    /**
     * Set by fireFrom; a bullet built from the entity type alone keeps DEFAULT_DAMAGE.
     */
    private float damage = DEFAULT_DAMAGE;

    public BulletEntity(class_1299<? extends BulletEntity> type, class_1937 level) {
        super(type, level);
    }

    public BulletEntity(class_1937 level, class_1309 shooter) {
        // This constructor records the shooter, which the hit handler reads back as owner to
        // credit the damage.
        super(ModEntities.BULLET.get(), shooter, level);
    }

    @Override
    protected void method_5693() {
        // No synced data.
    }

    @Override
    protected float method_7490() {
        return GRAVITY;
    }

    @Override
    public void method_5773() {
        class_243 before = method_19538();
        super.method_5773(); // advances position with gravity, so the segment below traces the flight arc
        // The trail is drawn only on the server and only if the bullet is still alive, so a bullet
        // removed by a hit this tick draws none.
        if (method_37908() instanceof class_3218 sl && method_5805()) {
            class_243 seg = method_19538().method_1020(before);
            // About one particle pair per 0.4 blocks, at least one. At full speed a 10-block
            // segment gives 25 steps.
            int steps = Math.max(1, (int) (seg.method_1033() / 0.4));
            for (int i = 0; i < steps; i++) {
                // Points sit at the middle of each step ((i + 0.5) / steps), never exactly at
                // either end.
                class_243 p = before.method_1019(seg.method_1021((i + 0.5) / steps));
                forced(sl, TRAIL, p);
                forced(sl, class_2398.field_11207, p);
            }
        }
        // Removal runs only on the server, so a bullet lives at most LIFE + 1 ticks.
        if (!method_37908().method_8608() && this.field_6012 > LIFE) {
            this.method_31472();
        }
    }

    /** Force a particle (all nearby players) so it isn't distance-culled. */
    private static void forced(class_3218 sl, class_2394 type, class_243 p) {
        for (class_3222 pl : sl.method_18456()) {
            sl.method_14166(pl, type, true, p.field_1352, p.field_1351, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        // Damage is dealt only on the server.
        if (this.method_37908().method_8608()) return;
        class_1297 target = hit.method_17782();
        // Damage falls off linearly with the bullet's age: full when just fired, none by LIFE ticks.
        float dmg = damage * Math.max(0f, (LIFE - this.field_6012) / (float) LIFE);
        // Headshot: the impact point sits at least 75% up the target's hit box. The hit result
        // holds the target's position, so the point is where this tick's flight enters the box.
        class_243 at = target.method_5829()
                .method_992(method_19538(), method_19538().method_1019(method_18798()))
                .orElse(hit.method_17784());
        double frac = (at.field_1351 - target.method_23318())
                / Math.max(0.1, target.method_17682());
        // Example: a target 1.8 tall hit 1.4 above its feet gives frac 0.78, a headshot. At age 10
        // the damage is 5 × 30/40 = 3.75, rising to 5.625. The 0.1 floor on height prevents
        // division by zero.
        if (frac >= 0.75) dmg *= HEADSHOT;
        // A non-living owner, or none, gives a damage source with no attacker.
        class_1297 owner = this.method_24921();
        target.method_5643(this.method_48923().method_48800(this,
                owner instanceof class_1309 le ? le : null), dmg);
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        if (!this.method_37908().method_8608()) this.method_31472();
    }

    /** Fires from the shooter's eye position at the target. */
    public static void fire(class_1308 shooter, class_1309 target, float damage) {
        fireFrom(shooter, shooter.method_33571(), target, damage);
    }

    /** Fires from an arbitrary origin, aimed at the centre of the target's bounding box. */
    public static void fireFrom(class_1308 shooter, class_243 origin, class_1309 target, float damage) {
        if (shooter.method_37908().method_8608()) return;
        BulletEntity bullet = new BulletEntity(shooter.method_37908(), shooter);
        // The origin replaces whatever position the constructor set.
        bullet.method_5814(origin.field_1352, origin.field_1351, origin.field_1350);
        bullet.damage = damage;

        // Unit direction toward the centre of the target's box, scaled below to SPEED blocks per
        // tick.
        class_243 dir = target.method_5829().method_1005().method_1020(origin).method_1029();
        bullet.method_18799(dir.method_1021(SPEED));
        // Yaw from atan2(x, z) and pitch from rise over horizontal distance, both in degrees, so
        // the bullet faces its flight.
        bullet.method_36456((float) (Math.atan2(dir.field_1352, dir.field_1350) * (180.0 / Math.PI)));
        bullet.method_36457((float) (Math.atan2(dir.field_1351,
                Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350))
                * (180.0 / Math.PI)));

        shooter.method_37908().method_8649(bullet);
        shooter.method_37908().method_43128(null, origin.field_1352, origin.field_1351,
                origin.field_1350, ModSounds.REVOLVER_FIRE.get(),
                class_3419.field_15251, 1.0f, 1.0f);
    }
}
