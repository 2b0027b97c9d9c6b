package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The Limbo bed. Using it does not put the player to sleep; it asks {@link LimboManager} to return the
 * player instead.
 */
public class LimboBedBlock extends class_2244 {

    public LimboBedBlock(class_4970.class_2251 properties) {
        super(class_1767.field_7963, properties);
    }

    /** Rendered as a plain block model rather than through a block entity. */
    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** No block entity: there is nothing to remember. */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Returning null means no block entity is created for this bed.
        return null;
    }

    /**
     * Replaces the bed's use entirely. The parent's handling is never called, so this block never
     * puts anyone to sleep.
     */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        // Only the server side acts, and only for a class_3222. Other users get the result below
        // and nothing else.
        if (!level.method_8608() && player instanceof class_3222 sp) {
            LimboManager.requestReturn(sp);
        }
        return class_1269.method_29236(level.method_8608());
    }
}
