// Stand-in for Minecraft's Raid (1.20.1, intermediary class_3765), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_3765 {
    private final class_3218 level;
    private final class_2338 center;
    private final Map<Integer, Set<class_3763>> raiders = new HashMap<>();
    private int groupsSpawned;
    private boolean active = true;

    public class_3765(int id, class_3218 level, class_2338 center) { this.level = level; this.center = center; }

    public class_2338 method_16495() { return center; }
    public boolean method_16504() { return active; }
    public int method_16490() { return groupsSpawned; }
    public int method_20016(class_1267 difficulty) { return new int[] {0, 3, 5, 7}[difficulty.ordinal()]; }

    public void method_16516(int wave, class_3763 raider, class_2338 pos, boolean recruited) {
        if (!raiders.computeIfAbsent(wave, w -> new HashSet<>()).add(raider)) return;
        groupsSpawned = Math.max(groupsSpawned, wave);
        raider.method_16476(this);
        raider.method_16477(wave);
        if (!recruited) {
            raider.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 0, 0);
            level.method_8649(raider);
        }
    }

    public void method_16509() {
        if (!active || groupsSpawned == 0) return;
        for (Set<class_3763> s : raiders.values()) for (class_3763 r : s) if (r.method_5805()) return;
        active = false;
    }

    public void method_16510(class_3763 raider, boolean wanderedOff) {
        Set<class_3763> s = raiders.get(raider.method_16486());
        if (s != null && s.remove(raider)) raider.method_16476(null);
    }
}
