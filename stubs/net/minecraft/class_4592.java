// Stand-in for Minecraft's AgeableListModel (1.20.1, intermediary class_4592): a model drawn from its root's parts.
package net.minecraft;

import java.util.function.Function;

public abstract class class_4592<E extends class_1297> extends class_583<E> {
    final class_630 root;

    protected class_4592(class_630 root, Function<class_2960, class_1921> renderType) {
        super(renderType);
        this.root = root;
    }

    public void method_2819(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }

    /**
     * Minecraft scales head and body parts for young entities; here the root is drawn whole.
     */
    public void method_2828(class_4587 pose, class_4588 out, int light, int overlay, float r, float g, float b, float a) { root.method_22699(pose, out, light, overlay, r, g, b, a); }
}
