// Stand-in for Minecraft's BlockEntityRenderer (1.20.1, intermediary class_827), written from the mod's calls.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float partialTick, class_4587 pose, class_4597 buffers, int light, int overlay);

    default int method_33893() { return 64; }
}
