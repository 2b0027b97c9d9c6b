// Stand-in for Minecraft's Direction (1.20.1, intermediary class_2350), written from the mod's calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033("down", 1, -1, class_2351.field_11052, 0, -1, 0),
    field_11036("up", 0, -1, class_2351.field_11052, 0, 1, 0),
    field_11043("north", 3, 2, class_2351.field_11051, 0, 0, -1),
    field_11035("south", 2, 0, class_2351.field_11051, 0, 0, 1),
    field_11039("west", 5, 1, class_2351.field_11048, -1, 0, 0),
    field_11034("east", 4, 3, class_2351.field_11048, 1, 0, 0);

    private static final class_2350[] BY_2D = {field_11035, field_11039, field_11043, field_11034};
    private final String name;
    private final int opposite, data2d, sx, sy, sz;
    private final class_2351 axis;

    class_2350(String name, int opposite, int data2d, class_2351 axis, int sx, int sy, int sz) {
        this.name = name;
        this.opposite = opposite;
        this.data2d = data2d;
        this.axis = axis;
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
    }

    public static class_2350 method_10143(int id) { return values()[Math.abs(id % 6)]; }
    public static class_2350 method_10139(int id) { return BY_2D[Math.abs(id % 4)]; }
    public static class_2350 method_10150(double yRot) { return method_10139((int) Math.floor(yRot / 90.0 + 0.5) & 3); }

    public static class_2350 method_10147(float x, float y, float z) {
        class_2350 best = field_11043;
        float max = Float.MIN_VALUE;
        for (class_2350 d : values()) {
            float dot = x * d.sx + y * d.sy + z * d.sz;
            if (dot > max) { max = dot; best = d; }
        }
        return best;
    }

    public static class_2350[] method_10159(class_1297 entity) {
        float xr = entity.method_36455() * ((float) Math.PI / 180F), yr = -entity.method_36454() * ((float) Math.PI / 180F);
        float h = (float) Math.sin(xr), i = (float) Math.cos(xr), j = (float) Math.sin(yr), k = (float) Math.cos(yr);
        boolean east = j > 0, up = h < 0, south = k > 0;
        float l = east ? j : -j, m = up ? -h : h, n = south ? k : -k, o = l * i, p = n * i;
        class_2350 a = east ? field_11034 : field_11039, b = up ? field_11036 : field_11033, c = south ? field_11035 : field_11043;
        if (l > n) return m > o ? order(b, a, c) : p > m ? order(a, c, b) : order(a, b, c);
        return m > p ? order(b, c, a) : o > m ? order(c, a, b) : order(c, b, a);
    }

    private static class_2350[] order(class_2350 a, class_2350 b, class_2350 c) {
        return new class_2350[]{a, b, c, c.method_10153(), b.method_10153(), a.method_10153()};
    }

    public int method_10146() { return ordinal(); }
    public int method_10161() { return data2d; }
    public float method_10144() { return (data2d & 3) * 90; }
    public class_2350 method_10153() { return values()[opposite]; }
    public class_2351 method_10166() { return axis; }
    public int method_10148() { return sx; }
    public int method_10164() { return sy; }
    public int method_10165() { return sz; }

    public class_2350 method_10170() {
        if (axis == class_2351.field_11052) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return method_10139(data2d + 1);
    }

    @Override public String toString() { return name; }

    public enum class_2351 implements java.util.function.Predicate<class_2350> {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        public boolean method_10178() { return this == field_11052; }
        public boolean method_10179() { return this != field_11052; }
        @Override public boolean test(class_2350 direction) { return direction != null && direction.axis == this; }
        @Override public String toString() { return name; }
    }

    public enum class_2353 implements Iterable<class_2350>, java.util.function.Predicate<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039),
        field_11064(field_11036, field_11033);

        private final List<class_2350> faces;

        class_2353(class_2350... faces) { this.faces = List.of(faces); }

        public class_2350 method_10183(class_5819 random) { return faces.get(random.method_43048(faces.size())); }
        @Override public Iterator<class_2350> iterator() { return faces.iterator(); }
        @Override public boolean test(class_2350 direction) { return direction != null && faces.contains(direction); }
    }
}
