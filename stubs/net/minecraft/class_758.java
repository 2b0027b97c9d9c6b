// Stand-in for Minecraft's FogRenderer (1.20.1, intermediary class_758): the fog colour from the time of day through the level's dimension effects.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    private static float field_4034, field_4033, field_4032;

    public static void method_3210(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darkenWorldAmount) {
        double d = level.method_8532() / 24000.0 - 0.25;
        d -= Math.floor(d);
        float time = (float) (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0F;
        float brightness = Math.max(0.0F, Math.min(1.0F, (float) Math.cos(time * Math.PI * 2) * 2.0F + 0.5F));
        class_243 fog = level.method_28103().method_28112(new class_243(0xC0 / 255.0, 0xD8 / 255.0, 1.0), brightness);
        field_4034 = (float) fog.field_1352;
        field_4033 = (float) fog.field_1351;
        field_4032 = (float) fog.field_1350;
    }

    /** levelFogColor: the level's draws take the fog colour setupColor left. */
    static void levelFogColor() {
        RenderSystem.setShaderFogColor(field_4034, field_4033, field_4032);
    }
}
