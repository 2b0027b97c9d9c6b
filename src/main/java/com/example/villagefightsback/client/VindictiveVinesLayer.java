/*
 * Feature layer that draws the parent golem model a second time with a vines texture, slightly
 * enlarged. Invisible golems get no vines. The scale is wrapped in a push and pop, so the parent's
 * pose is unchanged for later layers. The colour multipliers are all 1, so the vines texture shows
 * its own colours.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1439;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_574;

public class VindictiveVinesLayer extends class_3887<class_1439, class_574<class_1439>> {
    private static final class_2960 VINES = new class_2960("thevillagefightsback", "textures/entity/vindictive_gigachad_vines.png");
    private static final float GROW = 1.03F;

    public VindictiveVinesLayer(class_3883<class_1439, class_574<class_1439>> parent) { super(parent); }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffer, int light, class_1439 golem, float limbSwing,
                            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (golem.method_5767()) return;
        class_4588 vc = buffer.getBuffer(class_1921.method_23578(VINES));
        pose.method_22903();
        // Scales all three axes by 3%. For example, a 16-unit part becomes about 16.5, so the
        // vines sit just outside the base skin instead of on it.
        pose.method_22905(GROW, GROW, GROW);
        // Reuses the parent's own model through method_17165, so the vines follow its current pose
        // and animation.
        this.method_17165().method_2828(pose, vc, light, class_4608.field_21444, 1f, 1f, 1f, 1f);
        pose.method_22909();
    }
}
