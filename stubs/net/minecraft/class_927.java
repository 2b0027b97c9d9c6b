// Stand-in for Minecraft's MobRenderer (1.20.1, intermediary class_927), written from the mod's calls.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) { super(context, model, shadowRadius); }

    public void method_4054(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) { method_4072(entity, yaw, partialTick, pose, buffers, light); }

    /**
     * No leash is drawn here, unlike the game's mob renderer.
     */
    public void method_4072(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) { super.method_4054(entity, yaw, partialTick, pose, buffers, light); }

    protected boolean method_4071(class_1308 entity) { return super.method_4055(entity) && entity.method_5807() && entity.method_16914(); }
}
