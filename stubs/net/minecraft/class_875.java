// Stand-in for Minecraft's AbstractHorseRenderer (1.20.1, intermediary class_875), written from the mod's calls.
package net.minecraft;

public abstract class class_875<T extends class_1496, M extends class_549<T>> extends class_927<T, M> {
    private final float scale;

    public class_875(class_5617.class_5618 context, M model, float scale) {
        super(context, model, 0.75F);
        this.scale = scale;
    }

    protected void method_4042(T entity, class_4587 pose, float partialTick) { pose.method_22905(scale, scale, scale); }
}
