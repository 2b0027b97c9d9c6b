/*
 * Phantom that uses the emerald goal set as a non-passive unit. It takes its attributes from the
 * generic hostile-mob builder rather than a Phantom-specific one, and the daylight-burning check
 * is overridden to always return false.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Emerald-infected Phantom — Phantom behavior, attack 6. */
public class EmeraldPhantom extends class_1593 implements EmeraldUnit {
    public EmeraldPhantom(class_1299<? extends class_1593> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Follows the superclass setup, because addEmeraldGoals clears all existing target goals
        // and so must run after the Phantom's own are added.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /** Never burns in daylight. */
    @Override
    protected boolean method_5972() { return false; }

    /**
     * The generic hostile builder supplies the defaults, and max health 20 and attack 6 are then
     * set on top of it.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23721, 6.0);
    }
}
