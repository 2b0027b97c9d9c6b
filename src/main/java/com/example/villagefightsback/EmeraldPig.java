/*
 * Pig that joins the emerald side as a passive unit. It loses its panic goals and gains melee and
 * a morph toward the emerald salmon. Its attack damage is derived from max health. A public
 * breeding method forwards to the superclass.
 */
package com.example.villagefightsback;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1452;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/** Emerald-colored Pig — passive emerald unit with Pig behavior, attack 5. */
public class EmeraldPig extends class_1452 implements EmeraldUnit {
    public EmeraldPig(class_1299<? extends class_1452> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return true; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Passive setup replaces the attack base with half of max health, clamped to at least 1.
        // For example, a max health of 10 gives an attack of 5.0.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        // The 5 set here only lasts until the passive goal setup recalculates attack damage from
        // max health.
        return class_1452.method_26890().method_26868(class_5134.field_23721, 5.0);
    }

    /** Forwards breeding to the superclass implementation. */
    @Nullable
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        return super.method_6574(level, mate);
    }
}
