/*
 * Glass block whose collision depends on what is moving through it. A directional state property
 * stores a facing chosen at placement, and the collision query compares a non-living entity's
 * velocity against that facing. Living entities, queries with no entity, and movement not along
 * the facing all get the solid shape. Rotation and mirroring transform the stored facing so that
 * placed copies keep their orientation.
 */
package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2373;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

/**
 * Clear glass that is solid for living entities, but lets non-living entities (such as
 * projectiles) through when they move along the block's facing. Rotates and mirrors like a
 * directional block.
 */
public class ProtectingGlassBlock extends class_2373 {
    public static final class_2753 FACING = class_2318.field_10927;

    public ProtectingGlassBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state uses the fixed direction here, and the placement hook below replaces
        // it. This only works because the state builder below registers FACING.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.method_7715());
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Non-living entities moving along the facing pass through; everything else collides.
        if (context instanceof class_3727 collisionContext) {
            // The entity can be null. In that case the query falls through to the solid shape.
            class_1297 entity = collisionContext.method_32480();
            if (entity != null && !(entity instanceof class_1309)) {
                class_2350 facing = state.method_11654(FACING);
                class_243 velocity = entity.method_18798();
                // This adds up each velocity component times the facing's matching step value,
                // which is a dot product, and only a strictly positive result means moving with
                // the facing. With steps (0,0,1), a velocity of (0.3,0,1.2) gives 1.2 and passes.
                // A velocity of (0,0,-1.2) gives -1.2 and collides, and (0.5,0,0) gives 0 and also
                // collides.
                if (velocity.field_1352 * facing.method_10148() + velocity.field_1351 * facing.method_10164()
                        + velocity.field_1350 * facing.method_10165() > 0.0) {
                    return class_259.method_1073();
                }
            }
        }
        return class_259.method_1077();
    }

    // Rotation/mirroring like a normal directional block.
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
}
