/*
 * Horse that joins the emerald side as a passive unit. Passive setup removes its panic goals and
 * gives it a melee attack and a morph goal toward the emerald salmon. It also resets its attack
 * damage from its max health. Two extra public methods forward straight to superclass calls.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Emerald-colored Horse — passive emerald unit with Horse behavior, attack 11. */
public class EmeraldHorse extends class_1498 implements EmeraldUnit {
    public EmeraldHorse(class_1299<? extends class_1498> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return true; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // With passive set to true, panic goals are dropped and melee and morph goals are added.
        // The attack base becomes half of max health, at least 1.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        // Attack 11 is only the starting value, because the passive goal setup overwrites the
        // attack base with max(1, maxHealth × 0.5).
        return class_1498.method_26899().method_26868(class_5134.field_23721, 11.0);
    }

    /** Forwards to the superclass implementation. */
    public Object method_47827() { return super.method_27077(); }

    /** Forwards to the superclass implementation. */
    public class_1924 method_48926() { return super.method_37908(); }
}
