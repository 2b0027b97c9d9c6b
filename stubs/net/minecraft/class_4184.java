// Stand-in for Minecraft's Camera (1.20.1, intermediary class_4184): placed at its entity's eyes, looking its way.
package net.minecraft;

public class class_4184 {
    private float xRot, yRot;

    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirror, float partialTick) {
        yRot = entity.method_36454();
        xRot = entity.method_36455();
    }

    public float method_19329() { return xRot; }
    public float method_19330() { return yRot; }
}
