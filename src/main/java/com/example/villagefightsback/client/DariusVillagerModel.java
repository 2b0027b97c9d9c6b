/*
 * Builds General Darius's mesh: a villager-tall head with a nose, a hat box the size of the head,
 * a body, two arms and two legs. Each part is registered under the name the humanoid base model
 * looks up. The constructor hands the baked root to that base, so every name added in
 * createBodyLayer must stay as written.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * General Darius's model: a humanoid with a villager's long head and nose, so the humanoid armour
 * and held-item layers fit him.
 */
@Environment(EnvType.CLIENT)
public class DariusVillagerModel extends class_572<GeneralDariusEntity> {

    public DariusVillagerModel(class_630 root) {
        super(root);
    }

    /** The humanoid parts the base model reads, sized like a villager's, on a 64x64 texture. */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // The head box spans 8x10x8 and rises from -10 to 0 above its pivot, two units taller than
        // the usual 8x8x8 humanoid head.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), class_5603.field_27701);
        // The nose is a child of the head, so it turns with it; its box runs from z -6 to -4, just
        // in front of the head's front face at -4.
        head.method_32117("nose", class_5606.method_32108()
                .method_32101(24, 0).method_32097(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F), class_5603.field_27701);
        // Same box as the head but with its texture starting at column 32, so it is drawn as a
        // second layer over the head.
        root.method_32117("hat", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108()
                .method_32101(16, 20).method_32097(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), class_5603.field_27701);
        // Both arms read the texture from 44,22 and pivot 5 units either side of centre, 2 down.
        // The right box runs from x -3 to 1 and the left from -1 to 3, so each reaches 4 units
        // outward.
        root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(44, 22).method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108()
                .method_32101(44, 22).method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(5.0F, 2.0F, 0.0F));
        // Legs pivot at y 12, where the 12-tall body ends, and sit 2 units either side of centre.
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(0, 22).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-2.0F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108()
                .method_32101(0, 22).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(2.0F, 12.0F, 0.0F));
        // 64x64 fits the UVs above: the hat starts at u 32 and, at width 8 and depth 8, ends at 32
        // + 2*(8+8) = 64.
        return class_5607.method_32110(mesh, 64, 64);
    }
}
