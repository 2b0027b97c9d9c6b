// Stand-in for Minecraft's BlockState (1.20.1, intermediary class_2680), written from the mod's calls.
// The game's BlockStateBase and StateHolder members live here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2680 {
    private final class_2248 block;
    private final List<Comparable<?>> vals;
    final int id;
    private Boolean solid;

    class_2680(class_2248 block, List<Comparable<?>> vals) {
        this.block = block;
        this.vals = vals;
        this.id = class_2248.nextStateId++;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }

    public boolean method_26164(class_6862<class_2248> tag) {
        return class_7923.field_41175.method_47983(block).method_40220(tag);
    }

    public boolean method_28498(class_2769<?> p) { return block.field_10647.props.contains(p); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> p) {
        int i = block.field_10647.props.indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) vals.get(i);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> p, V v) {
        int i = block.field_10647.props.indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.values.contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + block + ", it is not an allowed value");
        if (vals.get(i).equals(v)) return this;
        List<Comparable<?>> n = new ArrayList<>(vals);
        n.set(i, v);
        return block.field_10647.byValues.get(n);
    }

    public boolean method_26215() { return block.props.isAir; }
    public boolean method_45474() { return block.props.replaceable; }
    public boolean method_29291() { return block.props.requiresTool; }
    public boolean method_31709() { return block instanceof class_2343; }
    public int method_26213() { return block.props.light.applyAsInt(this); }
    public float method_26214(class_1922 level, class_2338 pos) { return block.props.destroyTime; }
    public class_2498 method_26231() { return block.props.sound; }
    public class_3610 method_26227() { return block.method_9545(this); }
    public boolean method_26184(class_4538 level, class_2338 pos) { return block.method_9558(this, level, pos); }

    public class_265 method_26220(class_1922 level, class_2338 pos) {
        return block.method_9549(this, level, pos, class_3726.method_16194());
    }

    public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 ctx) {
        return block.method_9549(this, level, pos, ctx);
    }

    boolean full(class_1922 level, class_2338 pos) {
        class_265 s = method_26220(level, pos);
        return s.minX <= 0 && s.minY <= 0 && s.minZ <= 0 && s.maxX >= 1 && s.maxY >= 1 && s.maxZ >= 1;
    }

    public boolean method_26228(class_1922 level, class_2338 pos) {
        class_4970.class_4973 p = block.props.suffocating;
        return p != null ? p.method_26158(this, level, pos) : block.props.hasCollision && full(level, pos);
    }

    public boolean method_26230(class_1922 level, class_2338 pos) {
        class_4970.class_4973 p = block.props.viewBlocking;
        return p != null ? p.method_26158(this, level, pos) : block.props.hasCollision && full(level, pos);
    }

    public class_2680 method_26186(class_2470 rotation) { return block.method_9598(this, rotation); }
    public class_2680 method_26185(class_2415 mirror) { return block.method_9569(this, mirror); }

    public boolean method_26206(class_1922 level, class_2338 pos, class_2350 dir) {
        class_265 s = method_26220(level, pos);
        if (s.method_1110()) return false;
        boolean x = s.minX <= 0 && s.maxX >= 1, y = s.minY <= 0 && s.maxY >= 1, z = s.minZ <= 0 && s.maxZ >= 1;
        class_2350.class_2351 a = dir.method_10166();
        if (a == class_2350.class_2351.field_11048) return y && z && (dir == class_2350.field_11034 ? s.maxX >= 1 : s.minX <= 0);
        if (a == class_2350.class_2351.field_11052) return x && z && (dir == class_2350.field_11036 ? s.maxY >= 1 : s.minY <= 0);
        return x && y && (dir == class_2350.field_11035 ? s.maxZ >= 1 : s.minZ <= 0);
    }

    public boolean method_51366() {
        // The game reads this from a collision shape cached once with an empty level at the
        // origin, and counts a block with a dynamic shape as not solid; here the shape is read
        // lazily with null level and position.
        if (solid == null) {
            class_4970.class_2251 p = block.props;
            if (p.forceSolidOn || p.forceSolidOff || !p.hasCollision) solid = p.forceSolidOn;
            else {
                class_265 s;
                try {
                    s = method_26220(null, null);
                } catch (RuntimeException e) {
                    s = class_259.method_1077();
                }
                double dx = s.maxX - s.minX, dy = s.maxY - s.minY, dz = s.maxZ - s.minZ;
                solid = !s.method_1110() && ((dx + dy + dz) / 3 >= 0.7291666666666666 || dy >= 1.0);
            }
        }
        return solid;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(block.toString());
        List<class_2769<?>> props = block.field_10647.props;
        for (int i = 0; i < props.size(); i++) b.append(i == 0 ? "[" : ",").append(props.get(i).name).append('=').append(vals.get(i));
        return props.isEmpty() ? b.toString() : b.append(']').toString();
    }
}
