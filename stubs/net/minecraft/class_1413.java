// Stand-in for Minecraft's Sensing (1.20.1, intermediary class_1413), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1413 {
    private final class_1308 mob;
    private final Map<Integer, Boolean> seen = new HashMap<>();

    public class_1413(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6370() {
        seen.clear();
    }

    public boolean method_6369(class_1297 entity) {
        return seen.computeIfAbsent(entity.method_5628(), id -> mob.method_6057(entity));
    }
}
