// Stand-in for Minecraft's CubeListBuilder (1.20.1, intermediary class_5606): keeps each box with its texture offset.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    public static class_5606 method_32108() { return new class_5606(); }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float w, float h, float d) {
        cubes.add(new float[]{u, v, x, y, z, w, h, d});
        return this;
    }
}
