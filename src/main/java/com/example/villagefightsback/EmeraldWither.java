/*
 * Emerald-faction wither that adds emerald goals and only accepts targets that both
 * EmeraldMobs.isHostileTarget and the superclass allow. method_37222 intercepts field_5912 effects
 * and calls method_5834(true) instead of storing the effect, recording an expiry time in
 * glowUntil. method_5773 turns the glow off once the level time reaches glowUntil. The timer is
 * saved under "GlowUntil".
 */
package com.example.villagefightsback;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5132;

import org.jetbrains.annotations.Nullable;

/**
 * Emerald-faction wither. Glowing is applied as a timed glowing tag instead of a status effect.
 */
public class EmeraldWither extends class_1528 implements EmeraldUnit {
    /**
     * 0 means no running timer, covering both no glow and a glow with no end.
     */
    private long glowUntil;

    public EmeraldWither(class_1299<? extends class_1528> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return false;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1528.method_26904();
    }

    @Override
    public boolean method_18395(class_1309 target) {
        return EmeraldMobs.isHostileTarget(target) && super.method_18395(target);
    }

    @Override
    public boolean method_37222(class_1293 effect, @Nullable class_1297 source) {
        if (effect.method_5579() == class_1294.field_5912) {
            // Example: level time 1000 and duration 200 give 1200. An effect for which
            // method_48559 is true stores 0, so the glow is never cleared by the tick. Returning
            // true without calling super means the effect itself is never added.
            glowUntil = effect.method_48559() ? 0L : method_37908().method_8510() + effect.method_5584();
            method_5834(true);
            return true;
        }
        return super.method_37222(effect, source);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Checked after the superclass tick, once per tick, on whichever side runs it.
        if (glowUntil > 0L && method_37908().method_8510() >= glowUntil) {
            glowUntil = 0L;
            method_5834(false);
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10544("GlowUntil", glowUntil);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        glowUntil = tag.method_10537("GlowUntil");
    }

    // Tracking hooks left empty so the vanilla boss-bar handling is skipped.
    public void method_5837(class_3222 player) {}
    public void method_5742(class_3222 player) {}
}
