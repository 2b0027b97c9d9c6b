// Stand-in for Minecraft's Raids (1.20.1, intermediary class_3767): the raids of a level. Created by the world helper.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3767 {
    final class_3218 level;
    final Map<Integer, class_3765> raids = new LinkedHashMap<>();
    int nextId = 1;

    public class_3767(class_3218 level) { this.level = level; }

    /**
     * Skips Minecraft's raid game rule, dimension check and bad omen levels, so each call for a
     * non-spectator ends the effect and returns a raid.
     */
    public class_3765 method_16540(class_3222 player) {
        if (player.method_7325()) return null;
        class_2338 pos = player.method_24515();
        List<class_4156> list = level.method_19494().method_19125(h -> h.method_40220(class_7473.field_39263), pos, 64, class_4153.class_4155.field_18488).toList();
        double x = 0, y = 0, z = 0;
        for (class_4156 r : list) {
            x += r.pos.method_10263();
            y += r.pos.method_10264();
            z += r.pos.method_10260();
        }
        class_2338 center = list.isEmpty() ? pos : class_2338.method_49637(x / list.size(), y / list.size(), z / list.size());
        class_3765 raid = null;
        // Takes the last raid within 96 blocks in insertion order, where Minecraft takes the
        // nearest.
        for (class_3765 r : raids.values()) if (r.method_16495().method_10262(center) < 9216.0) raid = r;
        if (raid == null) raids.put(nextId, raid = new class_3765(nextId++, level, center));
        player.method_6016(class_1294.field_16595);
        return raid;
    }

    public void method_16539() {
        for (Iterator<class_3765> it = raids.values().iterator(); it.hasNext(); ) {
            class_3765 r = it.next();
            r.method_16509();
            if (!r.method_16504()) it.remove();
        }
    }
}
