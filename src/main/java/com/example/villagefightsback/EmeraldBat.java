/*
 * Defines a flying emerald unit that reports itself passive and adds the shared emerald goals with
 * the passive flag set. On every server tick it also steers toward and melees its current target
 * by hand. The attack cooldown is stored on the instance and only counts down while a live target
 * exists, because the tick returns before reaching it otherwise.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EmeraldBat extends net.minecraft.class_1420 implements EmeraldUnit {
    public EmeraldBat(class_1299<? extends net.minecraft.class_1420> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return true;
    }

    /**
     * Ticks left before the next melee hit: 0 allows a hit, and each hit sets it to 20.
     */
    private int emeraldAttackCooldown = 0;

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 6.0D) // max health
                .method_26868(class_5134.field_23717, 48.0D) // follow range
                .method_26868(class_5134.field_23721, 3.0D); // attack damage
    }

    /**
     * Server-side: flies in a straight line toward the current live target and melees it
     * when close, with a 20-tick cooldown between hits.
     */
    @Override
    public void method_6007() {
        super.method_6007();
        if (method_37908().method_8608()) return; // server-side only

        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;

        // Fly toward the target's mid-height.
        net.minecraft.class_243 toTarget = target.method_19538()
                .method_1031(0, target.method_17682() * 0.5, 0)
                .method_1020(this.method_19538());
        // The length is kept before scaling, and the 0.01 guard prevents a division by a near-zero
        // length when the bat is already at the aim point.
        double d = toTarget.method_1033();
        if (d > 0.01) {
            double speed = 0.05;
            // Adds a step of length speed toward the target to the current velocity, so the bat
            // accelerates by 0.05 each tick instead of moving at a fixed speed, e.g. d = 10 scales
            // the vector by 0.005.
            this.method_18799(this.method_18798().method_1019(toTarget.method_1021(speed / d)));
        }
        this.method_5988().method_6226(target, 30.0f, 30.0f);

        if (emeraldAttackCooldown > 0) emeraldAttackCooldown--;
        // Range is measured to the target's mid-height, so a hit needs to be within 1.6 blocks of
        // that point.
        if (d < 1.6 && emeraldAttackCooldown == 0) {
            this.method_6121(target);
            emeraldAttackCooldown = 20;
        }
    }
}
