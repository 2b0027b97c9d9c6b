/*
 * Gigachad Golem variant that inherits its parent's goals, replaces its targeting with the emerald
 * goal set and reports itself as a non-passive emerald unit.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1937;

/** Infected Gigachad Golem — Gigachad Golem with the emerald goal set. */
public class EmeraldGigachadGolemEntity extends GigachadGolemEntity implements EmeraldUnit {
    public EmeraldGigachadGolemEntity(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Placed after the parent setup so that the emerald target goals are the ones left once
        // the clear in addEmeraldGoals has run.
        EmeraldMobs.addEmeraldGoals(this, false);
    }
}
