package com.example.villagefightsback.client;

import com.example.villagefightsback.ModItems;

import net.minecraft.class_1439;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_574;

/**
 * Re-renders the golem's body model in the gold texture over the base,
 * slightly enlarged, while it holds the rocket launcher.
 */
public class GoldGolemLayer extends class_3887<class_1439, class_574<class_1439>> {

    private static final class_2960 GOLD =
            new class_2960("thevillagefightsback", "textures/entity/gold_golem.png");

    /** The gold pass renders slightly bigger than the base model. */
    private static final float GROW = 1.02F;

    public GoldGolemLayer(class_3883<class_1439, class_574<class_1439>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int packedLight,
                            class_1439 golem, float limbSwing, float limbSwingAmount, float partialTick,
                            float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing to draw while invisible.
        if (golem.method_5767()) return;
        // Only a golem holding the rocket launcher is gold.
        if (golem.method_6047().method_7909() != ModItems.ROCKET_LAUNCHER.get()) return;
        // The buffer comes from the parent model's render type for the gold texture.
        class_4588 vc = buffers.getBuffer(this.method_17165().method_23500(GOLD));
        // Push and pop bracket the scale so the 1.02 growth does not carry into layers drawn after
        // this one.
        pose.method_22903();
        // At 1.02 a 16-unit part becomes 16.32, so the gold surface sits just outside the base
        // body.
        pose.method_22905(GROW, GROW, GROW);
        // All four colour factors are 1, so the gold texture is drawn untinted at the caller's
        // light.
        this.method_17165().method_2828(pose, vc, packedLight,
                class_4608.field_21444, 1f, 1f, 1f, 1f);
        pose.method_22909();
    }
}
