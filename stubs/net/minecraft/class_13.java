// Stand-in for Minecraft's PathFinder (1.20.1, intermediary class_13), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes no detours and keeps no open set, unlike Minecraft's PathFinder, which runs an A* search
 * over the node evaluator's neighbours.
 */
public class class_13 {
    private final class_14 nodeEvaluator;
    private final int maxVisitedNodes;

    public class_13(class_14 nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    // Straight line toward the target; it stops short where the next step is not passable for the mob.
    public class_11 method_52(class_1922 level, class_1308 mob, class_2338 target, float maxRange, int accuracy) {
        boolean free = mob.method_5740() || mob instanceof class_1432 || mob instanceof class_1307;
        boolean swim = mob instanceof class_1462 || mob instanceof class_1577;
        class_2338 start = mob.method_24515();
        class_2338 cur = start;
        List<class_2338> nodes = new ArrayList<>();
        nodes.add(cur);
        while (dist(cur, target) > accuracy && nodes.size() < maxVisitedNodes) {
            int dx = Integer.signum(target.method_10263() - cur.method_10263());
            int dy = Integer.signum(target.method_10264() - cur.method_10264());
            int dz = Integer.signum(target.method_10260() - cur.method_10260());
            class_2338 next = null;
            if (free || swim) {
                class_7 t = type(level, mob, cur.method_10263() + dx, cur.method_10264() + dy, cur.method_10260() + dz);
                if (swim ? t == class_7.field_18 : mob.method_5944(t) >= 0.0F) next = cur.method_10069(dx, dy, dz);
            } else if (dx != 0 || dz != 0) {
                for (int up : new int[] {0, 1, -1, -2, -3}) {
                    int x = cur.method_10263() + dx, y = cur.method_10264() + up, z = cur.method_10260() + dz;
                    class_7 t = type(level, mob, x, y, z);
                    if (t != class_7.field_7 && mob.method_5944(t) >= 0.0F && mob.method_5944(type(level, mob, x, y + 1, z)) >= 0.0F) {
                        next = new class_2338(x, y, z);
                        break;
                    }
                }
            }
            if (next == null || next.method_10262(start) > maxRange * maxRange) break;
            nodes.add(cur = next);
        }
        return new class_11(nodes, target, dist(cur, target) <= accuracy);
    }

    private class_7 type(class_1922 level, class_1308 mob, int x, int y, int z) {
        return nodeEvaluator.method_25(level, x, y, z, mob);
    }

    private static int dist(class_2338 a, class_2338 b) {
        return Math.abs(a.method_10263() - b.method_10263()) + Math.abs(a.method_10264() - b.method_10264())
                + Math.abs(a.method_10260() - b.method_10260());
    }
}
