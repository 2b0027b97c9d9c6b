// Stand-in for Minecraft's Model (1.20.1, intermediary class_3879), the base of the entity models.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    protected final Function<class_2960, class_1921> field_21343;

    public class_3879(Function<class_2960, class_1921> renderType) { field_21343 = renderType; }

    public final class_1921 method_23500(class_2960 texture) { return field_21343.apply(texture); }

    public abstract void method_2828(class_4587 pose, class_4588 out, int light, int overlay, float r, float g, float b, float a);
}
