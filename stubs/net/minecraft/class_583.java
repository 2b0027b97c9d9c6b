// Stand-in for Minecraft's EntityModel (1.20.1, intermediary class_583), written from the mod's calls.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<T extends class_1297> extends class_3879 {
    public float field_3447;
    public boolean field_3449, field_3448 = true;

    protected class_583() { this(class_1921::method_23578); }

    protected class_583(Function<class_2960, class_1921> renderType) { super(renderType); }

    public abstract void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void method_2816(T entity, float limbSwing, float limbSwingAmount, float partialTick) { }

    public void method_17081(class_583<T> other) {
        other.field_3447 = field_3447;
        other.field_3449 = field_3449;
        other.field_3448 = field_3448;
    }
}
