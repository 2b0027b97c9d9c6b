// Stand-in for Minecraft's ModelPart (1.20.1, intermediary class_630): a real tree of named parts with their poses; drawing draws nothing.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;

public final class class_630 {
    public float field_3657, field_3656, field_3655, field_3654, field_3675, field_3674;
    public boolean field_3665 = true;
    private final List<float[]> cubes;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cubes, Map<String, class_630> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void method_17138(class_630 o) {
        field_3654 = o.field_3654; field_3675 = o.field_3675; field_3674 = o.field_3674;
        field_3657 = o.field_3657; field_3656 = o.field_3656; field_3655 = o.field_3655;
    }

    public void method_22703(class_4587 pose) {
        pose.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) pose.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
    }

    /** render: this part (unless hidden) then its children, each under its own pose. */
    public void method_22699(class_4587 pose, class_4588 out, int light, int overlay, float r, float g, float b, float a) {
        if (!field_3665 || cubes.isEmpty() && children.isEmpty()) return;
        pose.method_22903();
        method_22703(pose);
        // Nothing is drawn to out here, while the game emits this part's cubes before rendering
        // its children.
        for (class_630 c : children.values()) c.method_22699(pose, out, light, overlay, r, g, b, a);
        pose.method_22909();
    }
}
