// Stand-in for Fabric API's EntityModelLayerRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> MAP = new HashMap<>();

    public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
        MAP.put(layer, provider);
    }

    /** The provider registered for the layer, or null. */
    public static TexturedModelDataProvider get(class_5601 layer) {
        return MAP.get(layer);
    }

    public interface TexturedModelDataProvider { class_5607 createModelData(); }
}
