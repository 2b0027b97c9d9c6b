// Stand-in for Fabric API's BuiltinItemRendererRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

public final class BuiltinItemRendererRegistry {
    public static final BuiltinItemRendererRegistry INSTANCE = new BuiltinItemRendererRegistry();
    private final Map<class_1935, DynamicItemRenderer> map = new HashMap<>();

    /**
     * Silently replaces an earlier renderer; Fabric API throws when the item already has one.
     */
    public void register(class_1935 item, DynamicItemRenderer renderer) {
        map.put(item, renderer);
    }

    /** The renderer registered for the item, or null. */
    public DynamicItemRenderer get(class_1935 item) {
        return map.get(item);
    }

    public interface DynamicItemRenderer {
        void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);
    }
}
