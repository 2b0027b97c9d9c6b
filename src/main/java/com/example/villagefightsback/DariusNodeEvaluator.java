package com.example.villagefightsback;

import net.minecraft.class_14;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_7;

/**
 * Node evaluator for Darius: village blocks and unbreakable blocks are always blocked, while any
 * other solid block that vanilla would block is treated as open, so Darius paths through it.
 */
public class DariusNodeEvaluator extends class_14 {

    @Override
    public class_7 method_17(class_1922 level, int x, int y, int z) {
        var pos = new class_2338(x, y, z);
        var state = level.method_8320(pos);
        // Village and unbreakable blocks are blocked, whatever vanilla says.
        if (!state.method_26215()) {
            if (isVillageBlock(state)) {
                return class_7.field_22;
            }
            if (isUnbreakableToDarius(level, pos, state)) {
                return class_7.field_22;
            }
        }
        // Vanilla's verdict still stands for air, and for anything it does not block.
        var vanilla = super.method_17(level, x, y, z);
        // Any other solid block vanilla blocks is one Darius can break, so it counts as open.
        if (vanilla == class_7.field_22 && !state.method_26215() && !isVillageBlock(state) && !isUnbreakableToDarius(level, pos, state)) {
            return class_7.field_7;
        }
        return vanilla;
    }

    /** Village blocks Darius never paths through. **/
    public static boolean isVillageBlock(class_2680 state) {
        if (LimboGear.isPhaseDoor(state)) {
            return true;
        }
        if (state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_10596) || state.method_27852(class_2246.field_10540)) {
            return true;
        }
        if (state.method_26204() instanceof class_2510 && state.method_27852(ModBlocks.OBSIDIAN_STAIRS.get())) {
            return true;
        }
        return state.method_26204() instanceof ReinforcedGlassBlock || state.method_26204() instanceof ProtectingGlassBlock
                || state.method_26204() instanceof FakeBedrockBlock;
    }

    /** Bedrock, unbreakable blocks and blocks with hardness of 30 or more. **/
    private static boolean isUnbreakableToDarius(class_1922 level, class_2338 pos, class_2680 state) {
        // Bedrock is matched directly; negative hardness covers other unbreakable blocks, and the
        // 30 threshold also blocks, for example, obsidian at 50.
        if (state.method_27852(class_2246.field_9987)) {
            return true;
        }
        float h = state.method_26214(level, pos);
        return h < 0.0F || h >= 30.0F;
    }
}
