package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Infected grass plant. Touching it passes on the emerald virus, and on random
 * ticks it converts the block it stands on.
 */
public class FertileGrassBlock extends class_2261 {
    /**
     * A 12×13×12 box centred on the block, in sixteenths.
     */
    private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);

    public FertileGrassBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /** Stands on any block that is not air. */
    @Override
    protected boolean method_9695(class_2680 soil, class_1922 level, class_2338 pos) {
        // Any non-air block holds it, including blocks it has already converted.
        return !soil.method_26215();
    }

    /** Always ticks randomly so it can convert its soil. */
    @Override
    public boolean method_9542(class_2680 state) {
        return true;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Only living entities catch the virus.
        if (entity instanceof class_1309 living) {
            EmeraldVirus.touch(living);
        }
    }

    /** Converts the block below unless it is protected, blocked by a marker or out of brain reach. */
    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        class_2338 under = pos.method_10074();
        // Every guard returns without side effects, so a refused tick changes nothing.
        if (StructureZones.protectedAt(level, under)) return;
        if (MarkerZones.get(level).blocked(under.method_10263(), under.method_10264(), under.method_10260())) return;
        // Brain reach is checked only when the config asks for it.
        if (Config.infestedNeedsBrainNode() && !InfectionManager.withinBrainReach(level, under)) return;
        class_2680 soil = level.method_8320(under);
        if (!BlockMatcher.isCandidate(level, under, soil)) return;
        // The colour of the converted block is taken from this grass state.
        class_2680 converted = BlockMatcher.convertedState(soil, false, BlockMatcher.colourOf(state));
        // A null result or the same block counts as no change, so the counter and frontier stay
        // untouched.
        if (converted != null && !converted.method_27852(soil.method_26204())) {
            level.method_8652(under, converted, 3);
            InfectionData data = InfectionData.get(level);
            data.incConverted();
            // The frontier stores the position packed as a long.
            data.addFrontier(under.method_10063());
        }
    }
}
