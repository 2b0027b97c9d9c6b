/*
 * Adds extra models on top of an iron golem's head each frame, returning early when
 * golem.method_5767() is true. After moving into the head part's transform, it draws the Wall
 * Defender turret core, animated from ageInTicks and tinted green at full light for the emerald
 * variant. It then renders the protecting-glass block around the core with its own scale and
 * offset. Nested push and pop pairs keep each piece's transform from leaking into the other or
 * into later layers.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;

import net.minecraft.class_1439;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_574;
import net.minecraft.class_630;
import net.minecraft.class_776;

/** Draws the Wall Defender turret core and a protecting-glass shell on the golem's head. */
public class DefenderGolemHeadLayer extends class_3887<class_1439, class_574<class_1439>> {
    private static final class_2960 WALL_DEFENDER_TEX =
            new class_2960("thevillagefightsback", "textures/entity/wall_defender.png");

    // Protecting-glass shell: scale and local offset relative to the iron
    // golem head.
    private static final float GLASS_SCALE = 0.78f;
    private static final float GLASS_DX = -0.5f;
    private static final float GLASS_DY = 0.04f;
    private static final float GLASS_DZ = -0.54f;
    private static final float CORE_SCALE = 1.15f;
    private static final float CORE_DY = -0.42f;
    private static final float CORE_DZ = 0.03f;

    private final WallDefenderModel core;
    private final class_776 blocks;
    /**
     * When true, the core is drawn at full light with a green tint; the three-argument constructor
     * passes false.
     */
    private final boolean emerald;

    public DefenderGolemHeadLayer(class_3883<class_1439, class_574<class_1439>> parent,
                                  class_630 wallDefenderRoot, class_776 blocks) {
        this(parent, wallDefenderRoot, blocks, false);
    }

    public DefenderGolemHeadLayer(class_3883<class_1439, class_574<class_1439>> parent,
                                  class_630 wallDefenderRoot, class_776 blocks,
                                  boolean emerald) {
        super(parent);
        this.core = new WallDefenderModel(wallDefenderRoot);
        this.blocks = blocks;
        this.emerald = emerald;
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffer, int light, class_1439 golem,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
        if (golem.method_5767()) return;

        // The head part's transform is applied to the pose, so the core and the glass follow the
        // head as it turns and tilts.
        class_630 head = this.method_17165().method_32008().method_32086("head");
        pose.method_22903();
        head.method_22703(pose);

        // Turret core with the shared Wall Defender texture; emerald golems
        // get a green tint at full brightness.
        pose.method_22903();
        pose.method_46416(0.0F, CORE_DY, CORE_DZ);
        pose.method_22905(CORE_SCALE, CORE_SCALE, CORE_SCALE);
        core.setupHeadAnim(ageInTicks);
        class_4588 vc = buffer.getBuffer(core.method_23500(WALL_DEFENDER_TEX));
        // Emerald cores ignore the world light passed in.
        final int coreLight = emerald ? 15728880 : light;
        // Red 0.42, green 1.0, blue 0.52: green stays at full strength while red and blue drop,
        // which gives the tint.
        core.method_2828(pose, vc, coreLight,
                class_4608.field_21444,
                emerald ? 0.42f : 1.0f, 1.0f, emerald ? 0.52f : 1.0f, 1.0f);
        pose.method_22909();

        // Glass shell around the core. The negative Y/Z scale flips the
        // block into the head's model space.
        pose.method_22903();
        // The translate comes after the scale, so the offsets are scaled and flipped: DX -0.5
        // becomes -0.39, DY 0.04 becomes about -0.031 and DZ -0.54 becomes about 0.42 in head
        // space.
        pose.method_22905(GLASS_SCALE, -GLASS_SCALE, -GLASS_SCALE);
        pose.method_46416(GLASS_DX, GLASS_DY, GLASS_DZ);
        blocks.method_3353(ModBlocks.PROTECTING_GLASS.get().method_9564(),
                pose, buffer, light, class_4608.field_21444);
        pose.method_22909();
        // Matches the push before the head transform, returning the pose to the state the layer
        // was given.
        pose.method_22909();
    }
}
