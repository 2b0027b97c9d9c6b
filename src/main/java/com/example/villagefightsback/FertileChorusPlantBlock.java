/*
 * Stem block for the fertile chorus whose six face properties show where it links to this stem or
 * to the flower from the supplier. The downward face is also set over ground. method_9759 builds
 * all six faces from the surrounding blocks, and method_9559 then patches one face at a time as
 * neighbours change. When support from below, or from a side stem that stands on stem or ground,
 * is lost, a tick scheduled one tick later breaks the block with drops.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;

import java.util.function.Supplier;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2283;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Chorus plant that connects to itself and its own flower, and that counts
 * Fertile End Stone (or any sturdy block) as ground.
 */
public class FertileChorusPlantBlock extends class_2283 {
    /**
     * Static cache shared by all instances and filled on first use.
     */
    private static class_2248 fertileEndStone;

    /**
     * Read on each connection check, never in the constructor.
     */
    private final Supplier<? extends class_2248> flowerSupplier;

    public FertileChorusPlantBlock(class_4970.class_2251 settings, Supplier<? extends class_2248> flower) {
        super(settings);
        this.flowerSupplier = flower;
    }

    /**
     * While the registry returns null, the lookup repeats on every call.
     */
    private static class_2248 fertileEndStone() {
        if (fertileEndStone == null) {
            fertileEndStone = ModRegistries.BLOCKS.getValue(new class_2960("thevillagefightsback", "fertile_end_stone"));
        }
        return fertileEndStone;
    }

    /**
     * End stone, the fertile end stone, or any other non-air block passing method_51366.
     */
    private static boolean isGround(class_2680 state) {
        if (state.method_27852(class_2246.field_10471)) return true;
        class_2248 stone = fertileEndStone();
        if (stone != null && state.method_27852(stone)) return true;
        return !state.method_26215() && state.method_51366();
    }

    private class_2248 fertileFlower() {
        return flowerSupplier.get();
    }

    /**
     * Face links count this stem and the supplied flower only; other chorus blocks do not link.
     */
    private boolean connectsTo(class_2680 neighbor) {
        return neighbor.method_27852(this) || neighbor.method_27852(fertileFlower());
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Placement uses the same full six-face computation as growth.
        return method_9759(ctx.method_8045(), ctx.method_8037());
    }

    @Override
    public class_2680 method_9759(class_1922 level, class_2338 pos) {
        // Only the downward face also links to ground, so a stem beside a stone wall shows no side
        // link.
        class_2680 below = level.method_8320(pos.method_10074());
        class_2680 above = level.method_8320(pos.method_10084());
        class_2680 north = level.method_8320(pos.method_10095());
        class_2680 east = level.method_8320(pos.method_10078());
        class_2680 south = level.method_8320(pos.method_10072());
        class_2680 west = level.method_8320(pos.method_10067());
        return method_9564()
                .method_11657(field_11330, connectsTo(below) || isGround(below))
                .method_11657(field_11327, connectsTo(above))
                .method_11657(field_11332, connectsTo(north))
                .method_11657(field_11335, connectsTo(east))
                .method_11657(field_11331, connectsTo(south))
                .method_11657(field_11328, connectsTo(west));
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 facing, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // An unsupported stem keeps the superclass's update result and is broken by the scheduled
        // tick one tick later.
        if (!state.method_26184(level, pos)) {
            level.method_39279(pos, this, 1);
            return super.method_9559(state, facing, neighbor, level, pos, neighborPos);
        }
        // Patches only the face that changed and keeps the other five links as they were.
        boolean connect = connectsTo(neighbor) || (facing == class_2350.field_11033 && isGround(neighbor));
        return state.method_11657(field_11329.get(facing), connect);
    }

    /**
     * Re-checks support when the scheduled tick fires, so a stem that regained support in the
     * meantime stays.
     */
    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!state.method_26184(level, pos)) {
            level.method_22352(pos, true);
        }
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Vanilla's support rule, but any ground block counts as end stone.
        class_2680 below = level.method_8320(pos.method_10074());
        // A stem with blocks both above and below cannot also rest on a side stem.
        boolean capped = !level.method_8320(pos.method_10084()).method_26215() && !below.method_26215();
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 side = pos.method_10093(dir);
            class_2680 sideState = level.method_8320(side);
            // Only this stem, not the flower, counts as a side support. Example: with air above, a
            // side stem standing on end stone supports this one at once.
            if (sideState.method_27852(this)) {
                if (capped) return false;
                class_2680 sideBelow = level.method_8320(side.method_10074());
                if (sideBelow.method_27852(this) || isGround(sideBelow)) return true;
            }
        }
        // With no side support, the block below must be stem or ground.
        return below.method_27852(this) || isGround(below);
    }
}
