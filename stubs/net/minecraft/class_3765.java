// Stand-in for Minecraft's Raid (1.20.1, intermediary class_3765), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_3765 {
    private final class_3218 level;
    private final class_2338 center;
    private final Map<Integer, Set<class_3763>> raiders = new HashMap<>();
    private int groupsSpawned;
    private boolean active = true;
    private int cooldown = 300;
    /** Raid.RaiderType: the kinds of a wave and how many of each join each wave (index = wave). */
    private static final class_1299<?>[] TYPES = {class_1299.field_6117, class_1299.field_6090, class_1299.field_6105, class_1299.field_6145, class_1299.field_6134};
    private static final int[][] PER_WAVE = {{0, 0, 2, 0, 1, 4, 2, 5}, {0, 0, 0, 0, 0, 1, 1, 2}, {0, 4, 3, 3, 4, 4, 4, 2}, {0, 0, 0, 0, 3, 0, 0, 1}, {0, 0, 0, 1, 0, 1, 0, 2}};

    public class_3765(int id, class_3218 level, class_2338 center) { this.level = level; this.center = center; }

    public class_2338 method_16495() { return center; }
    public boolean method_16504() { return active; }
    public int method_16490() { return groupsSpawned; }
    public int method_20016(class_1267 difficulty) { return new int[] {0, 3, 5, 7}[difficulty.ordinal()]; }

    public void method_16516(int wave, class_3763 raider, class_2338 pos, boolean recruited) {
        if (!raiders.computeIfAbsent(wave, w -> new HashSet<>()).add(raider)) return;
        raider.method_16476(this);
        raider.method_16477(wave);
        if (!recruited) {
            raider.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 0, 0);
            level.method_8649(raider);
        }
    }

    /** The raid's tick: 300 ticks after the last raider of a wave falls the next wave comes; after the last wave, victory. */
    public void method_16509() {
        if (!active) return;
        for (Set<class_3763> s : raiders.values()) for (class_3763 r : s) if (r.method_5805()) return;
        if (groupsSpawned >= method_20016(level.method_8407())) { active = false; return; }
        if (cooldown > 0) { cooldown--; return; }
        class_2338 pos = spawnPos();
        if (pos == null) return;
        int wave = groupsSpawned + 1;
        for (int t = 0; t < TYPES.length; t++)
            for (int i = 0; i < PER_WAVE[t][wave]; i++)
                if (TYPES[t].method_5883(level) instanceof class_3763 r) method_16516(wave, r, pos, false);
        groupsSpawned = wave;
        cooldown = 300;
    }

    /** findRandomSpawnPos: a surface spot about 64 blocks from the centre, with ground under it. */
    private class_2338 spawnPos() {
        for (int i = 0; i < 20; i++) {
            double a = level.field_9229.method_43057() * Math.PI * 2;
            int x = center.method_10263() + (int) Math.floor(Math.cos(a) * 64) + level.field_9229.method_43048(5);
            int z = center.method_10260() + (int) Math.floor(Math.sin(a) * 64) + level.field_9229.method_43048(5);
            int y = level.method_8624(class_2902.class_2903.field_13197, x, z);
            if (y > level.method_31607()) return new class_2338(x, y, z);
        }
        return null;
    }

    public void method_16510(class_3763 raider, boolean wanderedOff) {
        Set<class_3763> s = raiders.get(raider.method_16486());
        if (s != null && s.remove(raider)) raider.method_16476(null);
    }
}
