/*
 * Stores one optional compound-tag snapshot and an epitaph for a memorial, persists both through
 * method_11007 and method_11014, and calls method_5431 and sync after every change. bury sets both
 * fields. peekOccupant reads the snapshot without clearing it, so a caller can act on it first and
 * only then empty the grave with takeOccupant, which leaves the epitaph in place.
 */
package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

public class MemorialBlockEntity extends class_2586 {
    private static final String NBT_OCCUPANT = "Occupant";
    private static final String NBT_EPITAPH = "Epitaph";

    private class_2487 occupant;
    private String epitaph = "";

    public MemorialBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.MEMORIAL_BE.get(), pos, state);
    }

    public boolean hasOccupant() { return occupant != null; }
    public String epitaph() { return epitaph; }

    public void bury(class_2487 snapshot, String epitaph) {
        this.occupant = snapshot;
        this.epitaph = epitaph;
        this.method_5431();
        this.sync();
    }

    public class_2487 peekOccupant() { return occupant; }

    public class_2487 takeOccupant() {
        class_2487 out = occupant;
        occupant = null;
        this.method_5431();
        this.sync();
        return out;
    }

    private void sync() {
        // Sync sends nothing when field_11863 is null or method_8608 returns true.
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // A null occupant writes no key, and method_11014 maps the missing key back to null, so an
        // empty grave stays empty after a save and load.
        if (occupant != null) tag.method_10566(NBT_OCCUPANT, occupant);
        tag.method_10582(NBT_EPITAPH, epitaph);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        occupant = tag.method_10545(NBT_OCCUPANT) ? tag.method_10562(NBT_OCCUPANT) : null;
        epitaph = tag.method_10558(NBT_EPITAPH);
    }

    /**
     * Writing through method_11007 makes this tag carry the same occupant and epitaph as the saved
     * data.
     */
    @Override public class_2487 method_16887() { var tag = super.method_16887(); method_11007(tag); return tag; }
    public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
}
