// Stand-in for Fabric API's FlammableBlockRegistry, written from the mod's calls.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2248;

/** Burn and spread chances per block, as fire reads them. */
public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();
    private final Map<class_2248, Entry> map = new HashMap<>();

    public static FlammableBlockRegistry getDefaultInstance() {
        return DEFAULT;
    }

    public void add(class_2248 block, int burn, int spread) {
        map.put(block, new Entry(burn, spread));
    }

    /** The values for the block, or null. */
    public Entry get(class_2248 block) {
        return map.get(block);
    }

    public record Entry(int burn, int spread) {}
}
