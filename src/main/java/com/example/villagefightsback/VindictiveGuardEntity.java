/*
 * Defines a stage-3 guard mob built on class_1641. The static attribute builder supplies its base
 * stats, and method_5959 registers its goals and a target goal. method_5943 lets the superclass
 * finish its own setup and then puts emerald armor on through GuardWeapons. Several overrides
 * return fixed values or have empty bodies in place of inherited behaviour.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.StageThreeGuardGoal;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

/**
 * Stage-3 guard wearing a full set of emerald armor.
 */
public class VindictiveGuardEntity extends class_1641 {

    public VindictiveGuardEntity(class_1299<? extends class_1641> type, class_1937 level) {
        super(type, level);
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from class_1642's attribute builder and replaces five values; any attribute not
        // listed here is left as that builder supplies it.
        return class_1642.method_26940()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23721, 6.0D)
                .method_26868(class_5134.field_23719, 0.28D)
                .method_26868(class_5134.field_23717, 40.0D)
                .method_26868(class_5134.field_23718, 0.4D);
    }

    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new StageThreeGuardGoal(this));
        this.field_6201.method_6277(8, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        // The lambda runs for each candidate. It rejects this guard itself and anything Factions
        // reports as infected, then admits only class_1657 or class_1308 instances, so a
        // class_1309 that is neither is never chosen.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 10, true, false,
                mob -> mob != this
                        && !Factions.isInfected(mob)
                        && (mob instanceof class_1657 || mob instanceof class_1308)));
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, class_1315 data, class_2487 tag) {
        class_1315 r = super.method_5943(level, difficulty, reason, data, tag);
        // Armor is applied after the superclass call returns, and the superclass result r is
        // passed back unchanged.
        GuardWeapons.equipEmeraldArmor(this);
        return r;
    }

    protected boolean method_7216() {
        return false;
    }

    /**
     * Empty body, so random and difficulty are ignored and this hook has no effect on this type.
     */
    protected void method_5964(class_5819 random, class_1266 difficulty) {
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public void method_5639(int seconds) {
        // never ignite
    }

    public boolean method_7211() {
        return false;
    }
}
