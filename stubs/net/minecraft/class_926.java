// Stand-in for Minecraft's IllagerRenderer (1.20.1, intermediary class_926), the base of the illager renderers.
package net.minecraft;

public abstract class class_926<T extends class_1543> extends class_927<T, class_5597<T>> {
    protected class_926(class_5617.class_5618 context, String layer) {
        super(context, new class_5597<T>(context.method_32167(class_5602.main(layer))) { }, 0.5F);
        method_4046(new class_989<>(this, context.method_43338()));
    }

    protected void method_16460(T entity, class_4587 pose, float partialTick) { pose.method_22905(0.9375F, 0.9375F, 0.9375F); }
}
