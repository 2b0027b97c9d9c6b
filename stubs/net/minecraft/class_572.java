// Stand-in for Minecraft's HumanoidModel (1.20.1, intermediary class_572): its parts looked up by name; head follows the look, limbs swing.
package net.minecraft;

import java.util.function.Function;

public class class_572<T extends class_1309> extends class_4592<T> {
    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_572(class_630 root) { this(root, class_1921::method_23578); }

    public class_572(class_630 root, Function<class_2960, class_1921> renderType) {
        super(root, renderType);
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    class_630[] parts() { return new class_630[]{field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397}; }

    /**
     * Only head look and walking swing are set here, while the game's version also handles riding,
     * crouching, attacks, held-item arm poses and the idle arm bob from ageInTicks.
     */
    public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float c = (float) Math.cos(limbSwing * 0.6662F);
        field_3398.field_3675 = netHeadYaw * ((float) Math.PI / 180F);
        field_3398.field_3654 = headPitch * ((float) Math.PI / 180F);
        field_3401.field_3654 = -c * limbSwingAmount;
        field_27433.field_3654 = c * limbSwingAmount;
        field_3392.field_3654 = c * 1.4F * limbSwingAmount;
        field_3397.field_3654 = -c * 1.4F * limbSwingAmount;
        field_3394.method_17138(field_3398);
    }

    /** copyPropertiesTo: the other humanoid takes this one's pose (armour follows the body). */
    public void method_2818(class_572<T> other) {
        method_17081(other);
        class_630[] a = parts(), b = other.parts();
        for (int i = 0; i < a.length; i++) b[i].method_17138(a[i]);
    }

    public void method_2805(boolean visible) {
        for (class_630 p : parts()) p.field_3665 = visible;
    }
}
