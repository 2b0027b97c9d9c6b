// Stand-in for Minecraft's PathNavigation (1.20.1, intermediary class_1408), written from the mod's calls.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected class_11 field_6681;
    protected double field_6668;
    protected class_14 field_6678;
    private final class_13 pathFinder;

    public class_1408(class_1308 mob, class_1937 level) {
        this.field_6684 = mob;
        this.field_6677 = level;
        this.pathFinder = method_6336(class_3532.method_15357(followRange() * 16.0));
    }

    protected abstract class_13 method_6336(int maxVisitedNodes);

    private double followRange() {
        class_1324 range = field_6684.method_5996(class_5134.field_23717);
        return range == null ? 16.0 : range.method_6194();
    }

    public class_11 method_6348(class_2338 pos, int accuracy) {
        return pathFinder.method_52(field_6677, field_6684, pos, (float) followRange(), accuracy);
    }

    public class_11 method_6349(class_1297 entity, int accuracy) {
        return method_6348(entity.method_24515(), accuracy);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        return method_6334(method_6348(new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)), 1), speed);
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6334(method_6349(entity, 1), speed);
    }

    /**
     * The game's version also trims the path and keeps the current one when the new path is the
     * same, while this stub stores whatever it is given.
     */
    public boolean method_6334(class_11 path, double speed) {
        field_6681 = path;
        field_6668 = speed;
        return path != null && path.method_38() > 0;
    }

    public class_11 method_6345() {
        return field_6681;
    }

    public boolean method_6357() {
        return field_6681 == null || field_6681.method_46();
    }

    public void method_6340() {
        field_6681 = null;
    }

    /**
     * Unlike the game, which steers through the mob's move control, this stub sets the position
     * directly each tick and ignores collisions and gravity.
     */
    public void method_6360() {
        if (method_6357()) return;
        class_2338 node = field_6681.method_31031(field_6681.method_39());
        double dx = node.method_10263() + 0.5 - field_6684.method_23317();
        double dy = node.method_10264() - field_6684.method_23318();
        double dz = node.method_10260() + 0.5 - field_6684.method_23321();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = field_6684.method_26825(class_5134.field_23719) * field_6668;
        if (dist <= step) {
            field_6684.method_5814(node.method_10263() + 0.5, node.method_10264(), node.method_10260() + 0.5);
            field_6681.method_44();
        } else {
            field_6684.method_5814(field_6684.method_23317() + dx / dist * step, field_6684.method_23318() + dy / dist * step,
                    field_6684.method_23321() + dz / dist * step);
        }
        if (dx != 0.0 || dz != 0.0) field_6684.method_36456((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }
}
