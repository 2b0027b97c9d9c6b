// Stand-in for Minecraft's EntityRenderer (1.20.1, intermediary class_897), written from the mod's calls.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) { field_4676 = context.method_32166(); }

    public abstract class_2960 method_3931(T entity);

    /**
     * Empty here; the game's version draws the name tag when shown.
     */
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) { }

    protected boolean method_3921(class_1297 entity) { return entity.method_5807() && entity.method_16914(); }
}
