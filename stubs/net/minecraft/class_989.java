// Stand-in for Minecraft's ItemInHandLayer (1.20.1, intermediary class_989); the held items are not drawn.
package net.minecraft;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_989(class_3883<T, M> parent, class_759 itemInHandRenderer) { super(parent); }

    public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) { }
}
