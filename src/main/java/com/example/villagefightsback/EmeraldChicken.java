/*
 * Defines a passive emerald chicken that drops an emerald egg item on its own countdown before the
 * normal tick logic runs, adds the shared emerald goals and breeds through a superclass method.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class EmeraldChicken extends net.minecraft.class_1428 implements EmeraldUnit {
    public EmeraldChicken(class_1299<? extends net.minecraft.class_1428> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return true;
    }

    @Override
    public void method_6007() {
        // This runs before super.method_6007, so the countdown in field_6739 is checked and reset
        // here first, and only on the server for a living entity that passes both other checks.
        if (!this.method_37908().method_8608() && this.method_5805() && !this.method_6109() && !this.method_6472() && this.field_6739 <= 1) {
            // The pitch is 1.0 plus the difference of two random floats times 0.2, so it stays
            // strictly between 0.8 and 1.2.
            this.method_5783(net.minecraft.class_3417.field_15219, 1.0F, (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.0F);
            this.method_5706(ModItems.EMERALD_EGG.get());
            // method_43048(6000) yields 0 to 5999, so the next egg comes after 6000 to 11999
            // ticks.
            this.field_6739 = this.field_5974.method_43048(6000) + 6000;
        }
        super.method_6007();
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        return net.minecraft.class_1428.method_26882()
                .method_26868(class_5134.field_23721, 2.0D); // attack damage
    }

    @Nullable
    @Override
    public net.minecraft.class_1296 method_5613(class_3218 serverLevel, net.minecraft.class_1296 mate) {
        return super.method_6471(serverLevel, mate);
    }
}
