// Stand-in for Minecraft's PartDefinition (1.20.1, intermediary class_5610), written from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<float[]> cubes;
    private final class_5603 pose;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<float[]> cubes, class_5603 pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 p = new class_5610(List.copyOf(cubes.cubes), pose);
        class_5610 old = children.put(name, p);
        if (old != null) p.children.putAll(old.children);
        return p;
    }

    public class_5610 method_32116(String name) { return children.get(name); }

    /** bake: the part tree, each part at its pose. */
    public class_630 method_32112(int texW, int texH) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((n, c) -> baked.put(n, c.method_32112(texW, texH)));
        // Texture size only passes down to the children here, while the game bakes the boxes into
        // cubes with UVs scaled to it.
        class_630 p = new class_630(cubes, baked);
        p.field_3657 = pose.x; p.field_3656 = pose.y; p.field_3655 = pose.z;
        p.field_3654 = pose.xRot; p.field_3675 = pose.yRot; p.field_3674 = pose.zRot;
        return p;
    }
}
