/*
 * Villager subclass whose health, size and lifetime come from the mob whose death produced it.
 * initWithMaxHealthOfDead sets max health and scale, and the scale lives in the synced DATA_SCALE
 * entry, which method_18377 multiplies into the inherited dimensions. Both setEmeraldgerScale and
 * method_5674 call method_18382 so the size follows a change on either side. despawnAt is set by
 * init and pushed back by markKill, which EmeraldVirusEvents.onDeath calls. Once level time passes
 * despawnAt, method_6007 calls method_31472; scale and timer survive saving.
 */
package com.example.villagefightsback;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * Villager-shaped Emeraldger spawned from mobs that die with virus II.
 */
public class EmeraldgerEntity extends class_1646 {
    public static final float VILLAGER_HEIGHT = 1.95f;
    public static final float MIN_HP = 5f;
    public static final float MAX_HP = 200f;
    /** Height limits in blocks: 0.5 m at the smallest, 10 m at the largest. */
    private static final float MIN_HEIGHT = 0.5f;
    /**
     * Divided by VILLAGER_HEIGHT in scaleForHp to give scale bounds of about 0.256 and 5.128.
     */
    private static final float MAX_HEIGHT = 10.0f;

    /** Despawn timer: 5 min after spawning or the last kill. */
    public static final long NO_KILL_TICKS = 6000L;

    /**
     * Registered against this class and given 1.0 in method_5693, so an Emeraldger never passed
     * through init keeps villager size.
     */
    private static final class_2940<Float> DATA_SCALE =
            class_2945.method_12791(EmeraldgerEntity.class,
                    class_2943.field_13320);

    /**
     * Long.MAX_VALUE means no despawn until initWithMaxHealthOfDead, markKill or NBT sets a real
     * time.
     */
    private long despawnAt = Long.MAX_VALUE;

    public EmeraldgerEntity(class_1299<? extends class_1646> type, class_1937 level) {
        super(type, level);
        // Persistent: only the despawn timer removes it.
        method_5971();
    }

    /** Linear scale hp/20, clamped to the height limits. */
    public static float scaleForHp(float hp) {
        // Example: hp 20 gives 1.0. hp 5 gives 0.25, raised to 0.256. hp 200 gives 10, lowered to
        // about 5.128 (10 m tall).
        float s = hp / 20f;
        return class_3532.method_15363(s, MIN_HEIGHT / VILLAGER_HEIGHT, MAX_HEIGHT / VILLAGER_HEIGHT);
    }

    /** Applies half the dead mob's max HP (clamped 5–200) and matching scale. Sets the lifetime timer. */
    public void initWithMaxHealthOfDead(float deadMaxHealth) {
        // Example: a dead mob with 40 max HP gives 20 HP and scale 1.0, while 500 max HP is
        // clamped from 250 to 200.
        float hp = class_3532.method_15363(deadMaxHealth * 0.5f, MIN_HP, MAX_HP);
        method_5996(class_5134.field_23716).method_6192(hp);
        method_6033(hp);
        // With size variation disabled the scale stays 1.0, though health still follows the dead
        // mob.
        setEmeraldgerScale(Config.emeraldgerSizeVariation() ? scaleForHp(hp) : 1.0f);
        despawnAt = method_37908().method_8510() + NO_KILL_TICKS;
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(DATA_SCALE, 1.0f);
    }

    public float getEmeraldgerScale() {
        return field_6011.method_12789(DATA_SCALE);
    }

    public void setEmeraldgerScale(float scale) {
        field_6011.method_12778(DATA_SCALE, scale);
        // Recomputes dimensions at once, so the bounding box matches the new scale.
        method_18382();
    }

    @Override
    public void method_5674(class_2940<?> key) {
        if (DATA_SCALE.equals(key)) {
            // Does the same recompute when the scale entry changes through method_5674, covering
            // values received by sync.
            method_18382();
        }
        super.method_5674(key);
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return super.method_18377(pose).method_18383(getEmeraldgerScale());
    }

    @Override
    public void method_7195(class_3850 data) {
        // Always stays without a profession.
        super.method_7195(data.method_16921(class_3852.field_17051));
    }

    /** Called when this Emeraldger kills something — resets the 5-minute clock. */
    public void markKill() {
        despawnAt = method_37908().method_8510() + NO_KILL_TICKS;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (!method_37908().method_8608() && method_37908().method_8510() >= despawnAt) {
            method_31472();
        }
    }

    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    /**
     * Empty, so the method_5639 call that onLivingHurt makes with FIRE_SECONDS has no effect on an
     * Emeraldger.
     */
    @Override
    public void method_5639(int seconds) {
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        class_1291 type = effect.method_5579();
        // Returns true for exactly these three effect types and false for all others.
        return type == class_1294.field_5910
                || type == class_1294.field_5907
                || type == class_1294.field_5924;
    }

    public boolean method_32316() {
        return false;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Both values are written so a reload keeps the size and the remaining lifetime.
        tag.method_10548("EmeraldgerScale", getEmeraldgerScale());
        tag.method_10544("EmeraldgerDespawnAt", despawnAt);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Each key is read only when method_10545 reports it; otherwise the default scale 1.0 and
        // the Long.MAX_VALUE timer remain.
        if (tag.method_10545("EmeraldgerScale")) {
            setEmeraldgerScale(tag.method_10583("EmeraldgerScale"));
        }
        if (tag.method_10545("EmeraldgerDespawnAt")) {
            despawnAt = tag.method_10537("EmeraldgerDespawnAt");
        }
    }

    @Nullable
    public class_1296 method_5613(class_3218 level,
                                  class_1296 mate) {
        // Breeding is delegated to the superclass's method_7225 and may return null.
        return super.method_7225(level, mate);
    }
}
