/*
 * Emerald-faction wolf that adds emerald goals after the inherited ones and reuses class_1493's
 * attribute builder. method_48926 and method_5613 delegate directly to the superclass's
 * method_37908 and method_6717.
 */
package com.example.villagefightsback;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1493;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;

import org.jetbrains.annotations.Nullable;

/**
 * Emerald-faction wolf.
 */
public class EmeraldWolf extends class_1493 implements EmeraldUnit {
    public EmeraldWolf(class_1299<? extends class_1493> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return false;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1493.method_26897();
    }

    // Entity view backed by this wolf's own level.
    public class_1924 method_48926() {
        return super.method_37908();
    }

    @Nullable
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        // May return null, as the annotation allows.
        return super.method_6717(level, mate);
    }
}
