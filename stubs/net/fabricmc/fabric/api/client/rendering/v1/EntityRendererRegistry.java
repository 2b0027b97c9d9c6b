// Stand-in for Fabric API's EntityRendererRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> MAP = new HashMap<>();

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> provider) {
        MAP.put(type, provider);
    }

    /** The provider registered for the type, or null. */
    public static class_5617<?> get(class_1299<?> type) {
        return MAP.get(type);
    }
}
