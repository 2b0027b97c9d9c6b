// Stand-in for Minecraft's EyesLayer (1.20.1, intermediary class_4606), written from the mod's calls.
package net.minecraft;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> parent) { super(parent); }

    public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        method_17165().method_2828(pose, buffers.getBuffer(method_23193()), 15728640, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public abstract class_1921 method_23193();
}
