// Stand-in for Fabric API's BlockEntityRendererRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;

public final class BlockEntityRendererRegistry {
    private static final Map<class_2591<?>, class_5614<?>> MAP = new HashMap<>();

    public static <E extends class_2586> void register(class_2591<? extends E> type, class_5614<E> provider) {
        MAP.put(type, provider);
    }

    /** The provider registered for the type, or null. */
    public static class_5614<?> get(class_2591<?> type) {
        return MAP.get(type);
    }
}
