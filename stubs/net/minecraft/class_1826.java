// Stand-in for Minecraft's SpawnEggItem (1.20.1, intermediary class_1826), written from the mod's calls.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> BY_ID = new IdentityHashMap<>();
    private final int backgroundColor, highlightColor;
    private final class_1299<?> defaultType;

    public class_1826(class_1299<? extends class_1308> type, int background, int highlight, class_1793 props) {
        super(props);
        defaultType = type;
        backgroundColor = background;
        highlightColor = highlight;
        BY_ID.put(type, this);
    }

    public static class_1826 method_8019(class_1299<?> type) { return BY_ID.get(type); }

    public int method_8016(int layer) { return layer == 0 ? backgroundColor : highlightColor; }

    /**
     * Unlike Minecraft, clicking a spawner is not handled here, and the stack's name and stored
     * entity data are never applied to the spawned mob.
     */
    public class_1269 method_7884(class_1838 ctx) {
        if (!(ctx.method_8045() instanceof class_3218 level)) return class_1269.field_5812;
        class_2338 clicked = ctx.method_8037();
        class_2338 pos = level.method_8320(clicked).method_26220(level, clicked).method_1110() ? clicked : clicked.method_10093(ctx.method_8038());
        class_1297 e = defaultType.method_5883(level);
        if (e != null) {
            float yaw = class_3532.method_15393(level.method_8409().method_43057() * 360.0F);
            e.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
            if (e instanceof class_1308 mob) {
                mob.method_5847(yaw);
                mob.method_5943(level, level.method_8404(pos), class_3730.field_16465, null, null);
            }
            level.method_8649(e);
            ctx.method_8041().method_7934(1);
        }
        return class_1269.field_21466;
    }
}
