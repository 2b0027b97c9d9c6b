package com.example.villagefightsback;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Detects and lights Limbo Portal frames. The frame may be {@link ModBlocks#FAKE_OBSIDIAN} or
 * {@link ModBlocks#X_RAY_OBSIDIAN}. On success the interior is filled with
 * {@link ModBlocks#LIMBO_PORTAL} and the frame blocks are made solid.
 */
public final class LimboPortalShape {

    /**
     * The limits apply to the interior, not the frame, and are inclusive.
     */
    private static final int MIN_W = 2, MAX_W = 21, MIN_H = 3, MAX_H = 21;

    private LimboPortalShape() {}

    /** Try to light a portal frame containing {@code firePos}; returns true if the frame was valid. */
    public static boolean tryLight(class_3218 level, class_2338 firePos) {
        // The X axis is tried first. Z is checked only if X fails, so a spot valid on both axes
        // lights along X.
        return tryAxis(level, firePos, class_2350.class_2351.field_11048) || tryAxis(level, firePos, class_2350.class_2351.field_11051);
    }

    private static boolean tryAxis(class_3218 level, class_2338 fire, class_2350.class_2351 axis) {
        class_2350 right = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
        class_2350 left = right.method_10153();

        // Each side is capped by expand at MAX_W - 1 steps, so width can reach 41 before the check
        // below rejects it.
        int leftSteps = expand(level, fire, left, MAX_W);
        int rightSteps = expand(level, fire, right, MAX_W);
        int downSteps = expand(level, fire, class_2350.field_11033, MAX_H);
        int upSteps = expand(level, fire, class_2350.field_11036, MAX_H);

        // One free block to the left and none to the right gives width 1 + 0 + 1 = 2, the minimum.
        int width = leftSteps + rightSteps + 1;
        int height = downSteps + upSteps + 1;
        if (width < MIN_W || width > MAX_W || height < MIN_H || height > MAX_H) return false;

        // Bottom-left interior corner.
        class_2338 bottomLeft = fire.method_10079(left, leftSteps).method_10079(class_2350.field_11033, downSteps);

        // Every interior block must be empty, fire or portal.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                class_2338 p = bottomLeft.method_10079(right, i).method_10079(class_2350.field_11036, j);
                if (!isInterior(level, p)) return false;
            }
        }
        // Surround with frame: bottom + top edges, then left + right columns.
        for (int i = 0; i < width; i++) {
            if (!isFrame(level, bottomLeft.method_10079(right, i).method_10079(class_2350.field_11033, 1))) return false;
            if (!isFrame(level, bottomLeft.method_10079(right, i).method_10079(class_2350.field_11036, height))) return false;
        }
        for (int j = 0; j < height; j++) {
            if (!isFrame(level, bottomLeft.method_10079(left, 1).method_10079(class_2350.field_11036, j))) return false;
            if (!isFrame(level, bottomLeft.method_10079(right, width).method_10079(class_2350.field_11036, j))) return false;
        }

        // All good -> fill interior.
        class_2680 portal = ModBlocks.LIMBO_PORTAL.get().method_9564()
                .method_11657(LimboPortalBlock.AXIS, axis);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                level.method_8652(bottomLeft.method_10079(right, i).method_10079(class_2350.field_11036, j), portal, 18);
            }
        }
        // Replace the frame blocks with a plain solid block.
        class_2680 solid = class_2246.field_10540.method_9564();
        for (int i = 0; i < width; i++) {
            solidifyFrame(level, bottomLeft.method_10079(right, i).method_10079(class_2350.field_11033, 1), solid);
            solidifyFrame(level, bottomLeft.method_10079(right, i).method_10079(class_2350.field_11036, height), solid);
        }
        for (int j = 0; j < height; j++) {
            solidifyFrame(level, bottomLeft.method_10079(left, 1).method_10079(class_2350.field_11036, j), solid);
            solidifyFrame(level, bottomLeft.method_10079(right, width).method_10079(class_2350.field_11036, j), solid);
        }
        return true;
    }

    /** Swap a frame block at {@code pos} for {@code solid}; other blocks are left alone. */
    private static void solidifyFrame(class_3218 level, class_2338 pos, class_2680 solid) {
        if (isFrame(level.method_8320(pos))) level.method_8652(pos, solid, 3);
    }

    private static int expand(class_3218 level, class_2338 from, class_2350 dir, int max) {
        int count = 0;
        // Starting at 1 skips the origin, and stopping before max means at most max - 1 steps.
        for (int i = 1; i < max; i++) {
            class_2338 p = from.method_10079(dir, i);
            if (isInterior(level, p)) count++; else break;
        }
        return count;
    }

    /** A block that portal ignition can fill / see through: empty, fire, or already-lit portal. */
    private static boolean isInterior(class_3218 level, class_2338 pos) {
        class_2680 s = level.method_8320(pos);
        // Counting existing portal blocks as interior lets a frame that is already partly filled
        // still validate.
        return s.method_26215() || s.method_26204() == class_2246.field_10036 || s.method_27852(ModBlocks.LIMBO_PORTAL.get());
    }

    private static boolean isFrame(class_3218 level, class_2338 pos) {
        return isFrame(level.method_8320(pos));
    }

    /** True for any block that can build a lightable Limbo Portal frame. */
    public static boolean isFrame(class_2680 s) {
        return s.method_27852(ModBlocks.FAKE_OBSIDIAN.get()) || s.method_27852(ModBlocks.X_RAY_OBSIDIAN.get());
    }
}
