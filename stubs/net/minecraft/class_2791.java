// Stand-in for Minecraft's ChunkAccess (1.20.1, intermediary class_2791), written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_2791 implements class_1922 {
    final class_1923 pos;
    final int minY, height;
    final class_2826[] sections;
    boolean unsaved;

    class_2791(class_1923 pos, class_1922 heights) {
        this.pos = pos;
        minY = heights.method_31607();
        height = heights.method_31605();
        sections = new class_2826[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
    }

    public class_1923 method_12004() { return pos; }
    public class_2826[] method_12006() { return sections; }
    public class_2826 method_38259(int i) { return sections[i]; }
    public void method_12008(boolean b) { unsaved = b; }
    public int method_31607() { return minY; }
    public int method_31605() { return height; }

    public abstract class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved);

    public class_6880<class_1959> method_16359(int x, int y, int z) {
        int lo = minY >> 2, qy = Math.max(lo, Math.min(lo + (height >> 2) - 1, y));
        return sections[method_31602(qy << 2)].method_38294().get(x & 3, qy & 3, z & 3);
    }

    /**
     * Scans blocks on every call, from the highest non-empty section down, where the game reads
     * heightmaps it keeps updated; gives minY when no block counts.
     */
    int top(int x, int z, Predicate<class_2680> counts) {
        for (int i = sections.length - 1; i >= 0; i--) {
            if (sections[i].method_38292()) continue;
            for (int y = 15; y >= 0; y--) if (counts.test(sections[i].method_12254(x & 15, y, z & 15))) return minY + i * 16 + y + 1;
        }
        return minY;
    }
}
