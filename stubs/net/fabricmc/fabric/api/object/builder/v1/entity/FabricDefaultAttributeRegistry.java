// Stand-in for Fabric API's FabricDefaultAttributeRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

/** Default attributes per entity type, read by the entity stand-in. */
public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> MAP = new HashMap<>();

    public static void register(class_1299<? extends class_1309> type, class_5132 container) {
        MAP.put(type, container);
    }

    /** The container registered for the type, or null. */
    public static class_5132 get(class_1299<?> type) {
        return MAP.get(type);
    }
}
