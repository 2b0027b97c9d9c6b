// Stand-in for Minecraft's BlockGetter (1.20.1, intermediary class_1922), written from the mod's calls.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    int method_31607();

    int method_31605();

    default int method_31600() { return method_31607() + method_31605(); }

    default boolean method_31606(class_2338 pos) { return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600(); }

    default int method_31602(int y) { return (y >> 4) - (method_31607() >> 4); }

    /**
     * This walk stops at the first non-air block with a non-empty shape and reports where the ray
     * enters that block's cell, ignoring the context's modes. Minecraft clips against the shape
     * itself and can also hit fluids.
     */
    default class_3965 method_17742(class_3959 c) {
        class_243 a = c.method_17750(), b = c.method_17747();
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        int[] p = {(int) Math.floor(a.field_1352), (int) Math.floor(a.field_1351), (int) Math.floor(a.field_1350)};
        double[] d = {dx, dy, dz}, o = {a.field_1352, a.field_1351, a.field_1350}, next = new double[3], step = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.MAX_VALUE : (d[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]) * step[i];
        }
        class_2350[][] faces = {{class_2350.field_11034, class_2350.field_11039}, {class_2350.field_11036, class_2350.field_11033}, {class_2350.field_11035, class_2350.field_11043}};
        class_2350 face = class_2350.method_10147((float) -dx, (float) -dy, (float) -dz);
        double t = 0;
        while (true) {
            class_2338 pos = new class_2338(p[0], p[1], p[2]);
            class_2680 s = method_8320(pos);
            if (!s.method_26215() && !s.method_26220(this, pos).method_1110()) {
                return new class_3965(new class_243(o[0] + dx * t, o[1] + dy * t, o[2] + dz * t), face, pos, t == 0);
            }
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) return class_3965.method_17778(b, class_2350.method_10147((float) -dx, (float) -dy, (float) -dz), class_2338.method_49638(b));
            t = next[i];
            next[i] += step[i];
            p[i] += d[i] > 0 ? 1 : -1;
            face = faces[i][d[i] > 0 ? 1 : 0];
        }
    }
}
