package com.example.villagefightsback;

import com.example.villagefightsback.platform.PathTypeProvider;

import net.minecraft.class_1308;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

/**
 * Fake Bedrock. For an entity it is solid only where it is open above and
 * not stacked on another fake bedrock block; elsewhere entities pass
 * through. Without an entity context it is a full block.
 */
public class FakeBedrockBlock extends class_2248 implements PathTypeProvider {

    public FakeBedrockBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level,
                                  class_2338 pos, class_3726 context) {
        // With no entity context this is a full block, so non-entity queries see a normal cube.
        if (!(context instanceof class_3727 ctx) || ctx.method_32480() == null)
            return class_259.method_1077();

        class_2680 above = level.method_8320(pos.method_10084());
        class_2680 below = level.method_8320(pos.method_10074());

        boolean openAbove   = above.method_26215() || above.method_45474();
        // instanceof also matches subclasses of FakeBedrockBlock.
        boolean onFamily    = below.method_26204() instanceof FakeBedrockBlock;

        // Walkable top only; inner and lower blocks of a stack are passable.
        return (openAbove && !onFamily)
                ? class_259.method_1077()
                : class_259.method_1073();
    }

    @Nullable
    @Override
    public class_7 getBlockPathType(class_2680 state, class_1922 level,
                                            class_2338 pos, @Nullable class_1308 mob) {
        class_2680 above = level.method_8320(pos.method_10084());
        boolean openAbove = above.method_26215() || above.method_45474();

        // Only blocks covered from above get an explicit path type.
        return openAbove ? null : class_7.field_7;
    }
}
