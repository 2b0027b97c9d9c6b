// Stand-in for Minecraft's HierarchicalModel (1.20.1, intermediary class_5597), written from the mod's calls.
package net.minecraft;

public abstract class class_5597<E extends class_1297> extends class_583<E> {
    private final class_630 root;

    protected class_5597(class_630 root) { this.root = root; }

    public class_630 method_32008() { return root; }

    /**
     * Poses nothing, while in the game each model implements this.
     */
    public void method_2819(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }

    public void method_2828(class_4587 pose, class_4588 out, int light, int overlay, float r, float g, float b, float a) { method_32008().method_22699(pose, out, light, overlay, r, g, b, a); }
}
