package com.example.villagefightsback.goal;

import com.example.villagefightsback.ModItems;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Lets a guard that is standing in cobwebs cut its way out: it temporarily holds an
 * emerald sword and mines the web, showing break progress, then looks for the next one.
 * It only runs while the guard has no live target, and restores the previous main-hand
 * item when it stops.
 */
public class CobwebCutGoal extends class_1352 {

    /** Number of cells (feet and up) checked for a web. */
    private static final int BODY_CELLS = 2;

    private final class_1308 guard;
    private class_2338 web;
    private float progress;
    /**
     * -1 means no break stage is shown; it is also the value sent to clear the overlay.
     */
    private int shownStage = -1;
    private class_1799 stashedWeapon = class_1799.field_8037;
    private boolean holdingSword;

    public CobwebCutGoal(class_1308 guard) {
        this.guard = guard;
        // Claims no controls, so it does not block the guard's movement or look goals.
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        // Leave the guard alone while it has a live target.
        if (this.guard.method_5968() != null && this.guard.method_5968().method_5805()) return false;
        this.web = findWeb();
        return this.web != null;
    }

    @Override
    public boolean method_6266() {
        // Also ends the goal once the web is gone, whoever broke it.
        if (this.guard.method_5968() != null && this.guard.method_5968().method_5805()) return false;
        return this.web != null && this.guard.method_37908().method_8320(this.web).method_27852(class_2246.field_10343);
    }

    /** The cobweb the guard is standing in (feet or head cell), if any. */
    private class_2338 findWeb() {
        class_2338 feet = this.guard.method_24515();
        for (int dy = 0; dy < BODY_CELLS; dy++) {
            class_2338 p = feet.method_10086(dy);
            if (this.guard.method_37908().method_8320(p).method_27852(class_2246.field_10343)) return p.method_10062();
        }
        return null;
    }

    @Override
    public void method_6270() {
        // Must run before web is nulled, because clearProgress needs the position to remove the
        // crack overlay.
        clearProgress();
        this.web = null;
        // Restores only when the sword was actually swapped in, so the main hand is never
        // overwritten with the empty stash.
        if (this.holdingSword) {
            this.guard.method_5673(class_1304.field_6173, this.stashedWeapon);
            this.guard.method_5946(class_1304.field_6173, 0.0F);
            this.stashedWeapon = class_1799.field_8037;
            this.holdingSword = false;
        }
    }

    @Override
    public void method_6268() {
        if (this.web == null) return;
        class_1937 level = this.guard.method_37908();
        this.guard.method_5988().method_20248(this.web.method_10263() + 0.5, this.web.method_10264() + 0.5,
                this.web.method_10260() + 0.5);
        if (!this.holdingSword) {
            // Swap in the sword; the previous item is restored when the goal stops.
            this.stashedWeapon = this.guard.method_6047().method_7972();
            this.holdingSword = true;
            this.guard.method_5673(class_1304.field_6173, new class_1799(ModItems.EMERALD_SWORD.get()));
            this.guard.method_5946(class_1304.field_6173, 0.0F);
        }
        class_2680 s = level.method_8320(this.web);
        float hardness = s.method_26214(level, this.web);
        class_1799 held = this.guard.method_6047();
        float speed = held.method_7960() ? 1.0F : held.method_7924(s);
        // Progress per tick scales with tool speed over block hardness.
        this.progress += hardness <= 0.0F ? 1.0F : speed / hardness / 30.0F;
        this.guard.method_6104(class_1268.field_5808);
        // Stage is capped at 9; progress 0.55 shows stage 5.
        int stage = Math.min(9, (int) (this.progress * 10.0F));
        // The stage is sent only when it changes, not every tick.
        if (stage != this.shownStage) {
            level.method_8517(this.guard.method_5628(), this.web, stage);
            this.shownStage = stage;
        }
        if (this.progress >= 1.0F) {
            // Break without drops, then look for the next web.
            level.method_22352(this.web, false);
            // Clears the overlay at the old position before web is reassigned.
            clearProgress();
            // If no web is left, web becomes null, method_6266 fails and stopping restores the
            // stashed item.
            this.web = findWeb();
        }
    }

    private void clearProgress() {
        if (this.web != null) this.guard.method_37908().method_8517(this.guard.method_5628(), this.web, -1);
        this.progress = 0.0F;
        this.shownStage = -1;
    }
}
