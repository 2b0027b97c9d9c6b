/*
 * A directional block with a FACING property, an outline that depends on that facing, and a
 * MemorialBlockEntity attached to each placed block. Placement sets FACING from the placement
 * context, rotation and mirroring transform it, and method_9530 reads it back to pick one of two
 * boxes.
 */
package com.example.villagefightsback;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public class MemorialBlock extends class_2237 {
    public static final class_2753 FACING = class_2383.field_11177;

    /**
     * The two boxes are the same size with the first and third ranges swapped (3–13 against 6–10),
     * so one is the other turned a quarter; both span 0–12 in the middle range.
     */
    private static final class_265 SHAPE_NS = class_2248.method_9541(3, 0, 6, 13, 12, 10);
    private static final class_265 SHAPE_EW = class_2248.method_9541(6, 0, 3, 10, 12, 13);

    public MemorialBlock(class_4970.class_2251 properties) {
        super(properties);
        // FACING gets a default value here and is read in method_9530, so it must be among the
        // properties method_9515 adds to the builder.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2350 facing = state.method_11654(FACING);
        // Only facings whose axis is field_11051 get SHAPE_NS; every other facing gets SHAPE_EW.
        return facing.method_10166() == class_2350.class_2351.field_11051 ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Each placed memorial gets its own MemorialBlockEntity, which holds the buried snapshot and
     * epitaph.
     */
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MemorialBlockEntity(pos, state);
    }
}
