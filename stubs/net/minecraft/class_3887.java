// Stand-in for Minecraft's RenderLayer (1.20.1, intermediary class_3887), written from the mod's calls.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_3883<T, M> renderer;

    public class_3887(class_3883<T, M> parent) { renderer = parent; }

    public M method_17165() { return renderer.method_4038(); }

    public abstract void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);

    /** coloredCutoutModelCopyLayerRender: the copy takes the parent's properties and animation, then is rendered. */
    protected static <T extends class_1309> void method_23196(class_583<T> parent, class_583<T> model, class_2960 texture, class_4587 pose, class_4597 buffers, int light, T entity,
            float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTick, float r, float g, float b) {
        if (entity.method_5767()) return;
        parent.method_17081(model);
        model.method_2816(entity, limbSwing, limbSwingAmount, partialTick);
        model.method_2819(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        model.method_2828(pose, buffers.getBuffer(class_1921.method_23578(texture)), light, class_922.method_23622(entity, 0.0F), r, g, b, 1.0F);
    }
}
