/*
 * Defender Golem variant that keeps its parent's goals but swaps its targeting for the emerald
 * goal set and reports itself as a non-passive emerald unit.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1937;

/** Infected Defender Golem — Defender Golem with the emerald goal set. */
public class EmeraldDefenderGolemEntity extends DefenderGolemEntity implements EmeraldUnit {
    public EmeraldDefenderGolemEntity(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // This runs after the parent setup so that the clear inside addEmeraldGoals drops the
        // parent's target goals rather than the emerald ones.
        EmeraldMobs.addEmeraldGoals(this, false);
    }
}
