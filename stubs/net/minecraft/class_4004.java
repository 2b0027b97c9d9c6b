// Stand-in for Minecraft's CrossedArmsItemLayer (1.20.1, intermediary class_4004); the held item is not drawn.
package net.minecraft;

public class class_4004<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_4004(class_3883<T, M> parent, class_759 itemInHandRenderer) { super(parent); }

    public void method_4199(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) { }
}
