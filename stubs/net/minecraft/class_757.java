// Stand-in for Minecraft's GameRenderer (1.20.1, intermediary class_757): a frame runs the game's order (hurt bob, camera, fog, HUD, screen); nothing is drawn.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_757 implements AutoCloseable {
    private final class_310 mc;
    private final class_4184 mainCamera = new class_4184();
    class_1799 itemActivationItem;
    int itemActivationTicks;

    public class_757(class_310 mc) { this.mc = mc; }

    public class_4184 method_19418() { return mainCamera; }

    public void method_3189(class_1799 stack) {
        itemActivationItem = stack;
        itemActivationTicks = 40;
    }

    public void method_3182() {
        if (itemActivationTicks > 0 && --itemActivationTicks == 0) itemActivationItem = null;
    }

    private void method_3198(class_4587 pose, float partialTick) {
        class_746 e = mc.field_1724;
        if (e == null) return;
        if (e.method_29504()) pose.method_22907(class_7833.field_40718.rotationDegrees(40.0F - 8000.0F / (Math.min(e.field_6213 + partialTick, 20.0F) + 200.0F)));
        // Uses the local player rather than the camera entity and a fixed 10-tick hurt duration,
        // with no turn toward the hurt direction, both of which the game applies.
        float f = (e.field_6235 - partialTick) / 10.0F;
        if (f >= 0.0F) pose.method_22907(class_7833.field_40718.rotationDegrees((float) -Math.sin(f * f * f * f * Math.PI) * 14.0F));
    }

    public void method_3188(float partialTick, long nanoTime, class_4587 pose) {
        method_3198(pose, partialTick);
        RenderSystem.setProjectionMatrix(pose.method_23760().method_23761());
        mainCamera.method_19321(mc.field_1687, mc.field_1724, false, false, partialTick);
        class_758.method_3210(mainCamera, partialTick, mc.field_1687, 12, 0.0F);
        class_758.levelFogColor();
    }

    /** render: the level (when asked and joined), the HUD unless hidden with no screen, then the screen. */
    public void method_3192(float partialTick, long nanoTime, boolean renderLevel) {
        boolean level = renderLevel && mc.field_1687 != null && mc.field_1724 != null;
        if (level) method_3188(partialTick, nanoTime, new class_4587());
        class_332 g = new class_332(mc);
        if (level && (!mc.field_1690.field_1842 || mc.field_1755 != null)) HudRenderCallback.EVENT.invoker().onHudRender(g, partialTick);
        // The screen gets mouse position 0, 0, where the game passes the cursor's position.
        if (mc.field_1755 != null) mc.field_1755.method_25394(g, 0, 0, partialTick);
    }

    public void close() { }
}
