/*
 * A sign that attaches to a floor or a wall and claims a zone in MarkerZones, keyed by its
 * position and owned by the UUID of whoever placed it. Placement picks the face and facing from
 * where the player looks, and never attaches to a ceiling. The outline depends on both properties.
 * Replacing the sign with a different block drops its zone.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.MarkerZones;

import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public class NoBuildSignBlock extends class_2341 {
    /**
     * Sizes are in sixteenths of a block. A floor sign is a 10×16×4 slab, and the EW copy turns it
     * by swapping x and z.
     */
    private static final class_265 FLOOR_SHAPE = class_2248.method_9541(3.0, 0.0, 6.0, 13.0, 16.0, 10.0);
    private static final class_265 FLOOR_SHAPE_EW = class_2248.method_9541(6.0, 0.0, 3.0, 10.0, 16.0, 13.0);
    /**
     * Each wall shape sits against the side opposite its facing. A north-facing sign fills z
     * 12..16, the south edge of its cell.
     */
    private static final class_265 WALL_NORTH = class_2248.method_9541(3.0, 2.0, 12.0, 13.0, 14.0, 16.0);
    private static final class_265 WALL_SOUTH = class_2248.method_9541(3.0, 2.0, 0.0, 13.0, 14.0, 4.0);
    private static final class_265 WALL_WEST = class_2248.method_9541(12.0, 2.0, 3.0, 16.0, 14.0, 13.0);
    private static final class_265 WALL_EAST = class_2248.method_9541(0.0, 2.0, 3.0, 4.0, 14.0, 13.0);

    public NoBuildSignBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default is a floor sign facing north. This works only because method_9515 declares
        // both properties.
        method_9590(this.field_10647.method_11664()
                .method_11657(field_11007, class_2738.field_12475 /* FLOOR */)
                .method_11657(field_11177, class_2350.field_11043 /* NORTH */));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11007, field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Tries the placer's directions from most to least preferred and returns the first state
        // that can survive there. Looking down gives a floor sign turned to the placer's
        // horizontal facing. A horizontal direction gives a wall sign facing the opposite way, so
        // looking north gives facing south and the WALL_SOUTH shape at z 0..4.
        for (class_2350 direction : ctx.method_7718()) {
            class_2680 state;
            if (direction.method_10166() == class_2350.class_2351.field_11052 /* Y */) {
                // Skipping UP means the face never becomes ceiling.
                if (direction == class_2350.field_11036 /* UP */) continue;
                state = this.method_9564().method_11657(field_11007, class_2738.field_12475)
                        .method_11657(field_11177, ctx.method_8042());
            } else {
                state = this.method_9564().method_11657(field_11007, class_2738.field_12471)
                        .method_11657(field_11177, direction.method_10153());
            }
            if (state.method_26184(ctx.method_8045(), ctx.method_8037())) return state;
        }
        // Null refuses the placement when no direction gives a state that survives.
        return null;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        if (state.method_11654(field_11007) == class_2738.field_12471 /* WALL */) {
            // Any facing without its own case, which covers north, uses WALL_NORTH.
            return switch (state.method_11654(field_11177)) {
                case field_11035 -> WALL_SOUTH;
                case field_11039 -> WALL_WEST;
                case field_11034 -> WALL_EAST;
                default -> WALL_NORTH;
            };
        }
        // floor signs are turned along the axis of their facing
        class_2350 facing = state.method_11654(field_11177);
        return facing.method_10166() == class_2350.class_2351.field_11048 /* X */ ? FLOOR_SHAPE_EW : FLOOR_SHAPE;
    }

    /** Registers the sign's zone, owned by whoever placed it. */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer,
                             class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Zones are kept only on the server and only when a placer exists. A placement with no
        // placing entity registers nothing.
        if (level instanceof class_3218 serverLevel && placer != null) {
            // The position is turned into an immutable copy first, so a mutable one can't change
            // after it becomes a key.
            MarkerZones.get(serverLevel).add(pos.method_10062(), placer.method_5667());
        }
    }

    /** Removing the sign removes its zone. */
    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // Zones are removed only when the block becomes a different block. A state change of this
        // same block keeps the zone.
        if (!state.method_27852(newState.method_26204())
                && level instanceof class_3218 serverLevel) {
            MarkerZones.get(serverLevel).remove(pos.method_10062());
        }
        super.method_9536(state, level, pos, newState, isMoving);
    }
}
