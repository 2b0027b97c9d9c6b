// Stand-in for Minecraft's BossEvent (1.20.1, intermediary class_1259), written from the mod's calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID id;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;
    protected boolean field_5776;

    public class_1259(UUID id, class_2561 name, class_1260 color, class_1261 overlay) {
        this.id = id; field_5777 = name; field_5778 = color; field_5779 = overlay; field_5774 = 1.0F;
    }

    public void method_5413(class_2561 n) { field_5777 = n; }
    public void method_5408(float p) { field_5774 = p; }
    public float method_5412() { return field_5774; }
    public void method_5406(boolean b) { field_5776 = b; }

    /**
     * Two colors and one overlay only; Minecraft has seven colors and five overlays.
     */
    public static enum class_1260 { field_5785, field_5783 }
    public static enum class_1261 { field_5795 }
}
