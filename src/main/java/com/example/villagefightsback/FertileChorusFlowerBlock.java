/*
 * Grows a chorus-like stalk on random ticks. The flower climbs one block at a time and leaves a
 * stem block from plant() behind it. When it cannot climb it branches sideways into older flowers,
 * and it dies once it can do neither. Growth, support and the stem-length chance all go through
 * isGround and plant(), so end stone, the looked-up fertile end stone and other qualifying blocks
 * count alike as ground. A failed support check after a neighbour update schedules a tick one tick
 * later, which breaks the block with drops. New flowers are written only through placeGrownFlower,
 * which refuses protected structure zones on the server.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.platform.ModRegistries;

import java.util.function.Supplier;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2279;
import net.minecraft.class_2283;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Chorus flower that grows its own plant block and also counts Fertile End
 * Stone (or any sturdy block) as ground. It does not grow into protected
 * structures.
 */
public class FertileChorusFlowerBlock extends class_2279 {
    /**
     * Final age: method_9542 stops random ticks once AGE reaches it, and placeDeadFlower writes it
     * directly.
     */
    public static final int DEAD_AGE = 5;
    /**
     * Vanilla 0–5 age property; its maximum must equal DEAD_AGE, and method_9515 registers it on
     * the state.
     */
    public static final class_2758 AGE = class_2741.field_12482;

    /**
     * Read only through plant(), never in the constructor, and cast there to class_2283, so it
     * must supply a block of that type.
     */
    private final Supplier<? extends class_2248> plantSupplier;

    /**
     * Static, so one cached lookup is shared by every flower instance.
     */
    @Nullable
    private static class_2248 fertileEndStone;

    /**
     * The superclass gets a fixed plant block, but every stem check and placement in this class
     * goes through plant() instead; the default state starts at age 0.
     */
    public FertileChorusFlowerBlock(class_4970.class_2251 settings, Supplier<? extends class_2248> plant) {
        super((class_2283) class_2246.field_10021, settings);
        this.plantSupplier = plant;
        method_9590(field_10647.method_11664().method_11657(AGE, 0));
    }

    private class_2283 plant() {
        return (class_2283) plantSupplier.get();
    }

    /**
     * Lazy registry lookup; while the result is null the lookup runs again on every call.
     */
    private static class_2248 fertileEndStone() {
        if (fertileEndStone == null) {
            fertileEndStone = ModRegistries.BLOCKS.getValue(new class_2960("thevillagefightsback", "fertile_end_stone"));
        }
        return fertileEndStone;
    }

    /**
     * Ground is end stone, the fertile end stone if registered, or any other non-air block for
     * which method_51366 holds; air never counts.
     */
    private static boolean isGround(class_2680 below) {
        if (below.method_27852(class_2246.field_10471)) return true;
        class_2248 stone = fertileEndStone();
        if (stone != null && below.method_27852(stone)) return true;
        return !below.method_26215() && below.method_51366();
    }

    /**
     * Runs after the one-tick delay scheduled by method_9559, and breaks the flower with drops
     * only if support is still missing by then.
     */
    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!state.method_26184(level, pos)) {
            level.method_22352(pos, true);
        }
    }

    @Override
    public boolean method_9542(class_2680 state) {
        return state.method_11654(AGE) < DEAD_AGE;
    }

    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        class_2338 above = pos.method_10084();
        // Growth needs air directly above and room below the level's top height.
        if (!level.method_22347(above) || above.method_10264() >= level.method_31600()) return;

        int age = state.method_11654(AGE);
        if (age >= DEAD_AGE) return;

        // onFertileStone is set only in the stem branch, when the block under the whole stem is
        // ground; it also adds one spread attempt later.
        boolean canGrow = false;
        boolean onFertileStone = false;
        class_2680 below = level.method_8320(pos.method_10074());
        if (isGround(below)) {
            canGrow = true;
        } else if (below.method_27852(plant())) {
            // Taller stems are less likely to keep growing upward.
            int tubeLength = 1;
            // Walks down the stem: tubeLength starts at 1 for the block below, and step n reads
            // pos.down(n+2), so at most four more blocks are read and tubeLength tops out at 5. A
            // full five-block stem leaves onFertileStone false.
            class_2338 check = pos;
            for (int step = 0; step < 4; step++) {
                class_2680 stackState = level.method_8320(check.method_10087(tubeLength + 1));
                if (stackState.method_27852(plant())) {
                    tubeLength++;
                } else {
                    if (isGround(stackState)) onFertileStone = true;
                    break;
                }
            }
            // Example: a 3-tall stem on ground rolls 0–4, and 3 <= r holds for r = 3 or 4, a 2/5
            // chance; without ground it rolls 0–3, a 1/4 chance. A 5-tall stem can never pass.
            if (tubeLength < 2 || tubeLength <= random.method_43048(onFertileStone ? 5 : 4)) {
                canGrow = true;
            }
        } else if (below.method_26215()) {
            // A flower hanging over air, as side branches do, may also climb.
            canGrow = true;
        }

        // Climbing needs the four sides of the new spot empty and a second air block above it, so
        // stalks never grow against walls.
        if (canGrow && allNeighborsEmpty(level, above, null) && level.method_22347(pos.method_10086(2))) {
            // Move the flower up, then turn this block into stem.
            if (placeGrownFlower(level, above, age)) {
                level.method_8652(pos, plant().method_9759(level, pos), 2);
            }
        } else if (age < DEAD_AGE - 1) {
            // 0–3 attempts, or 1–4 over a grounded stem; zero attempts falls through to a dead
            // flower.
            int spread = random.method_43048(4);
            if (onFertileStone) spread++;
            boolean spawned = false;
            for (int i = 0; i < spread; i++) {
                // Directions can repeat; a side that already holds a new flower fails the air
                // check.
                class_2350 dir = class_2350.class_2353.field_11062.method_10183(random);
                class_2338 side = pos.method_10093(dir);
                // The side and the block below it must be air, and its other three sides empty;
                // the side facing back to pos is skipped because pos itself is not air.
                if (level.method_22347(side) && level.method_22347(side.method_10074())
                        && allNeighborsEmpty(level, side, dir.method_10153())
                        && placeGrownFlower(level, side, age + 1)) {
                    spawned = true;
                }
            }
            // Any placed branch turns this block into stem; none means it dies in place.
            if (spawned) {
                level.method_8652(pos, plant().method_9759(level, pos), 2);
            } else {
                placeDeadFlower(level, pos);
            }
        } else {
            // Age 4 that could not climb dies here.
            placeDeadFlower(level, pos);
        }
    }

    /** Places a flower of the given age; refused inside protected structures. */
    private boolean placeGrownFlower(class_1937 level, class_2338 pos, int age) {
        // Protection is only checked on a server level; a refusal returns false before anything is
        // written.
        if (level instanceof class_3218 s && StructureZones.protectedAt(s, pos)) return false;
        level.method_8652(pos, method_9564().method_11657(AGE, age), 2);
        level.method_20290(1033, pos, 0);
        return true;
    }

    /**
     * Writing the final age ends random ticking for this block.
     */
    private void placeDeadFlower(class_1937 level, class_2338 pos) {
        level.method_8652(pos, method_9564().method_11657(AGE, DEAD_AGE), 2);
        level.method_20290(1034, pos, 0);
    }

    /**
     * Checks the four horizontal neighbours of pos; a null except checks all four.
     */
    private static boolean allNeighborsEmpty(class_4538 level, class_2338 pos, @Nullable class_2350 except) {
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            if (dir == except) continue;
            if (!level.method_22347(pos.method_10093(dir))) return false;
        }
        return true;
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 facing, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Changes above are ignored because method_9558 never reads the block above.
        if (facing != class_2350.field_11036 && !state.method_26184(level, pos)) {
            level.method_39279(pos, this, 1);
        }
        return super.method_9559(state, facing, neighbor, level, pos, neighborPos);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2680 below = level.method_8320(pos.method_10074());
        if (below.method_27852(plant()) || isGround(below)) return true;
        // Over air it must hang from exactly one plant beside it, with the other sides empty.
        if (!below.method_26215()) return false;
        boolean foundPlant = false;
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2680 side = level.method_8320(pos.method_10093(dir));
            if (side.method_27852(plant())) {
                // A second plant beside it means it is not hanging from exactly one.
                if (foundPlant) return false;
                foundPlant = true;
            } else if (!side.method_26215()) {
                return false;
            }
        }
        // False when every side is air, so a lone flower over air drops.
        return foundPlant;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this, the default state in the constructor could not set AGE.
        builder.method_11667(AGE);
    }
}
