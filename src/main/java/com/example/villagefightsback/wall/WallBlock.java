package com.example.villagefightsback.wall;

import com.example.villagefightsback.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2399;
import net.minecraft.class_2510;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_2778;

/**
 * One block in a wall: where it goes, what it is, which way it faces, whether
 * a stair is the top half, and which course it belongs to.
 */
public record WallBlock(class_2338 pos, BlockType type, class_2350 facing, boolean topHalf, int course) {
    /**
     * COBBLE and OBSIDIAN are the plain blocks, FAKE_COBBLE and FAKE_OBSIDIAN the
     * mod's stand-ins for them. STAIR and OBSIDIAN_STAIR are straight stairs.
     * TORCH is the wall-mounted torch, STANDING_TORCH the free-standing one.
     */
    public enum BlockType { COBBLE, STAIR, LADDER, TORCH, FAKE_COBBLE, STANDING_TORCH,
        OBSIDIAN, FAKE_OBSIDIAN, OBSIDIAN_STAIR }

    /** The blockstate {@code type} places, with {@code facing}/{@code topHalf}
     *  applied where the block has those properties. */
    public class_2680 toState() {
        // The switch has no default, so a new BlockType constant will not compile until it gets a
        // case here and in matches.
        return switch (type) {
            case COBBLE -> class_2246.field_10445.method_9564();
            case FAKE_COBBLE -> ModBlocks.FAKE_COBBLESTONE.get().method_9564();
            // Shape is forced straight; topHalf and facing apply only to stairs, ladders and wall
            // torches and are ignored elsewhere.
            case STAIR -> class_2246.field_10596.method_9564()
                    .method_11657(class_2510.field_11571, facing)
                    .method_11657(class_2510.field_11572, topHalf ? class_2760.field_12619 : class_2760.field_12617)
                    .method_11657(class_2510.field_11565, class_2778.field_12710);
            case OBSIDIAN_STAIR -> ModBlocks.OBSIDIAN_STAIRS.get().method_9564()
                    .method_11657(class_2510.field_11571, facing)
                    .method_11657(class_2510.field_11572, topHalf ? class_2760.field_12619 : class_2760.field_12617)
                    .method_11657(class_2510.field_11565, class_2778.field_12710);
            case LADDER -> class_2246.field_9983.method_9564()
                    .method_11657(class_2399.field_11253, facing);
            case TORCH -> class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, facing);
            // The free-standing torch has no facing, so facing is ignored.
            case STANDING_TORCH -> class_2246.field_10336.method_9564();
            case OBSIDIAN -> class_2246.field_10540.method_9564();
            case FAKE_OBSIDIAN -> ModBlocks.FAKE_OBSIDIAN.get().method_9564();
        };
    }

    /** Whether {@code state} is this block: same block, and for stairs, ladders
     *  and wall torches the same facing (and half, for stairs). */
    public boolean matches(class_2680 state) {
        // Only the properties toState sets are compared; a state differing only in other
        // properties still matches.
        return switch (type) {
            case COBBLE -> state.method_27852(class_2246.field_10445);
            case FAKE_COBBLE -> state.method_27852(ModBlocks.FAKE_COBBLESTONE.get());
            // Stair shape is not compared, so a stair that neighbours reshaped still counts as
            // placed.
            case STAIR -> state.method_27852(class_2246.field_10596)
                    && state.method_11654(class_2510.field_11571) == facing
                    && state.method_11654(class_2510.field_11572) == (topHalf ? class_2760.field_12619 : class_2760.field_12617);
            case OBSIDIAN_STAIR -> state.method_27852(ModBlocks.OBSIDIAN_STAIRS.get())
                    && state.method_11654(class_2510.field_11571) == facing
                    && state.method_11654(class_2510.field_11572) == (topHalf ? class_2760.field_12619 : class_2760.field_12617);
            case LADDER -> state.method_27852(class_2246.field_9983)
                    && state.method_11654(class_2399.field_11253) == facing;
            case TORCH -> state.method_27852(class_2246.field_10099)
                    && state.method_11654(class_2555.field_11731) == facing;
            case STANDING_TORCH -> state.method_27852(class_2246.field_10336);
            case OBSIDIAN -> state.method_27852(class_2246.field_10540);
            case FAKE_OBSIDIAN -> state.method_27852(ModBlocks.FAKE_OBSIDIAN.get());
        };
    }
}
