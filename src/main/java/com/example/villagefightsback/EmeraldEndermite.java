/*
 * Short-lived hostile mob with a hand-built goal list instead of a superclass one. It floats,
 * fights in melee, looks around, uses the emerald targeting and scouts. It removes itself once its
 * age reaches a fixed lifetime.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Emerald-infected Endermite — attack 2; removed after {@link #LIFETIME_TICKS} ticks of life. */
public class EmeraldEndermite extends class_1588 implements EmeraldUnit {
    /** 1200 ticks = one minute. */
    private static final int LIFETIME_TICKS = 1200;

    public EmeraldEndermite(class_1299<? extends class_1588> type, class_1937 level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    /**
     * The superclass goal setup is not called, so these four goals plus the emerald and scout
     * additions are the mite's entire behavior. Scouting is added at priority 6, between melee at
     * 2 and looking at players at 7.
     */
    @Override
    protected void method_5959() {
        // own goal set: float + melee attack + look around, plus emerald goals and scouting
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(8, new class_1376(this));
        EmeraldMobs.addEmeraldGoals(this, false);
        EmeraldMobs.addExplorer(this);
    }

    /**
     * Starts from the generic hostile-mob builder and sets max health 8, movement speed 0.25,
     * attack 2 and follow range 48.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Age counts ticks lived, so the mite is removed on the first server tick at which age
        // reaches 1200, even in the middle of a fight.
        if (!method_37908().method_8608() && field_6012 >= LIFETIME_TICKS) method_31472();
    }
}
