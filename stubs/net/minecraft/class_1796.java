// Stand-in for Minecraft's ItemCooldowns (1.20.1, intermediary class_1796), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    /**
     * Holds end ticks; the game also holds start ticks.
     */
    private final Map<class_1792, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean method_7904(class_1792 item) { return ends.getOrDefault(item, 0) > tickCount; }

    public void method_7906(class_1792 item, int ticks) { ends.put(item, tickCount + ticks); }

    public void method_7903() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }
}
