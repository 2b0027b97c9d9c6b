// Stand-in for Minecraft's DimensionSpecialEffects (1.20.1, intermediary class_5294), written from the mod's calls.
package net.minecraft;

import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;

public abstract class class_5294 {
    static final Map<class_2960, class_5294> EFFECTS = Map.of(
            new class_2960("overworld"), new class_5294(192.0F, true, class_5401.field_25640, false, false) {
                public class_243 method_28112(class_243 c, float b) { return new class_243(c.field_1352 * (b * 0.94F + 0.06F), c.field_1351 * (b * 0.94F + 0.06F), c.field_1350 * (b * 0.91F + 0.09F)); }
                public boolean method_28110(int x, int z) { return false; }
            },
            new class_2960("the_nether"), new class_5294(Float.NaN, true, class_5401.field_25639, false, true) {
                public class_243 method_28112(class_243 c, float b) { return c; }
                public boolean method_28110(int x, int z) { return true; }
            },
            new class_2960("the_end"), new class_5294(Float.NaN, false, class_5401.field_25641, true, false) {
                public class_243 method_28112(class_243 c, float b) { return c.method_1021(0.15F); }
                public boolean method_28110(int x, int z) { return false; }
            });
    final float cloudLevel;
    final boolean hasGround, forceBrightLightmap, constantAmbientLight;
    final class_5401 skyType;

    public class_5294(float cloudLevel, boolean hasGround, class_5401 skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    /** forType: Fabric's registered effects first, then vanilla's, the overworld's for an unknown id. */
    static class_5294 forId(class_2960 id) {
        class_5294 e = DimensionRenderingRegistry.getDimensionEffects(id);
        return e != null ? e : EFFECTS.getOrDefault(id, EFFECTS.get(new class_2960("overworld")));
    }

    public abstract class_243 method_28112(class_243 fogColor, float brightness);

    public abstract boolean method_28110(int x, int z);

    public float[] method_28109(float timeOfDay, float partialTicks) {
        float c = (float) Math.cos(timeOfDay * Math.PI * 2);
        if (c < -0.4F || c > 0.4F) return null;
        float f = c / 0.4F * 0.5F + 0.5F, a = 1.0F - (1.0F - (float) Math.sin(f * Math.PI)) * 0.99F;
        // A fresh array each call, where the game refills one array held by the effects object.
        return new float[]{f * 0.3F + 0.7F, f * f * 0.7F + 0.2F, 0.2F, a * a};
    }

    public static enum class_5401 {
        field_25639, field_25640, field_25641
    }
}
