// Stand-in for Minecraft's LivingEntityRenderer (1.20.1, intermediary class_922): render runs the game's order (rotations, scale, model animation, body, layers); nothing is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        field_4737 = model;
        field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> layer) { return field_4738.add(layer); }

    public M method_4038() { return field_4737; }

    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) { method_4054(entity, yaw, partialTick, pose, buffers, light); }

    public void method_4054(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        pose.method_22903();
        field_4737.field_3449 = entity.method_5765();
        field_4737.field_3448 = entity.method_6109();
        float age = entity.field_6012 + partialTick, headYaw = entity.field_6241 - entity.field_6283, pitch = entity.method_36455();
        method_4058(entity, pose, age, entity.field_6283, partialTick);
        pose.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, pose, partialTick);
        pose.method_46416(0.0F, -1.501F, 0.0F);
        // Limb swing and its amount are fixed at 0 here, where the game takes them from the walk
        // animation.
        field_4737.method_2816(entity, 0.0F, 0.0F, partialTick);
        field_4737.method_2819(entity, 0.0F, 0.0F, age, headYaw, pitch);
        class_2960 tex = method_3931(entity);
        // Unlike the game, an invisible entity is never drawn translucent for a player who may see
        // it; it gets only the outline, and only when glowing.
        class_1921 type = !entity.method_5767() ? field_4737.method_23500(tex) : class_310.method_1551().method_27022(entity) ? class_1921.method_23287(tex) : null;
        if (type != null) field_4737.method_2828(pose, buffers.getBuffer(type), light, method_23622(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        if (!entity.method_7325()) for (class_3887<T, M> l : field_4738) l.method_4199(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, age, headYaw, pitch);
        pose.method_22909();
        super.method_3936(entity, yaw, partialTick, pose, buffers, light);
    }

    protected void method_4058(T entity, class_4587 pose, float ageInTicks, float bodyRot, float partialTick) {
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyRot));
    }

    protected void method_4042(T entity, class_4587 pose, float partialTick) { }

    protected boolean method_4055(class_1309 entity) { return entity != class_310.method_1551().field_1724 && !entity.method_5767(); }

    public static int method_23622(class_1309 entity, float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F) | (entity.field_6235 > 0 || entity.field_6213 > 0 ? 3 : 10) << 16;
    }
}
