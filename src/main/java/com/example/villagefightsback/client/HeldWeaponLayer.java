package com.example.villagefightsback.client;

import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.platform.ModRegistries;

import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5597;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/** Renders a gun item on a living entity, optionally attached to a named bone of the
 *  parent model. Generic over model+entity so one class serves several renderers.
 *
 *  <p>Defensive: render() is fully guarded — any Throwable permanently disables just this
 *  layer (logged once) and skips the frame, leaving the rest of the screen intact. */
public class HeldWeaponLayer<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {

    /** When to show this gun. EMPTY_HAND = only while the main hand is empty.
     *  HELD_GUN = only while the main hand holds this gun item. */
    public enum Gate { EMPTY_HAND, HELD_GUN }

    private final class_2960 gunId;
    private final String bone;
    private final float dx, dy, dz;   // offset in the bone's local space (after bone transforms)
    private final float rx, ry, rz;   // rotation, degrees (X then Y then Z)
    private final float scale;
    private final class_811 context;
    private final Gate gate;
    /**
     * Built on first render from gunId. It stays EMPTY while the registry lookup returns null, so
     * a later frame retries.
     */
    private class_1799 stack = class_1799.field_8037;
    /**
     * Per layer instance and never reset. Once set, this gun is skipped on every later frame.
     */
    private boolean disabled = false;

    public HeldWeaponLayer(class_3883<T, M> parent, class_2960 gunId, String bone,
                           float dx, float dy, float dz, float rx, float ry, float rz,
                           float scale, class_811 context, Gate gate) {
        super(parent);
        this.gunId = gunId;
        this.bone = bone;
        this.dx = dx; this.dy = dy; this.dz = dz;
        this.rx = rx; this.ry = ry; this.rz = rz;
        this.scale = scale;
        this.context = context;
        this.gate = gate;
    }

    /** Whether this gun should be shown for this entity, given its gate and held item. */
    private boolean shouldShow(T entity) {
        if (gate == Gate.EMPTY_HAND) {
            return entity.method_6047().method_7960();
        }
        // HELD_GUN matches any stack of this item, whatever its count or data.
        return entity.method_6047().method_7909() == ModRegistries.ITEMS.getValue(gunId);
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (disabled) return;
        if (entity instanceof class_1439 golem
                && golem.method_6496()) return;
        // Invisible entities show no gun.
        if (entity.method_5767()) return;
        if (!shouldShow(entity)) return;
        if (stack.method_7960()) {
            class_1792 item = ModRegistries.ITEMS.getValue(gunId);
            // An unknown id skips the frame without disabling the layer, so the lookup is tried
            // again next frame.
            if (item == null) return;
            stack = new class_1799(item);
        }
        // The push comes before the try so the finally block always has a matching pop.
        pose.method_22903();
        try {
            // Follow the bone if the model exposes a single root part.
            if (bone != null && method_17165() instanceof class_5597<?> m) {
                class_630 part = m.method_32008().method_32086(bone);
                part.method_22703(pose);
            }
            // The order matters: translate, rotate X, Y, Z, then scale. The offset is applied in
            // unscaled bone space, and the rotations turn the gun around that point.
            pose.method_46416(dx, dy, dz);
            pose.method_22907(class_7833.field_40714.rotationDegrees(rx));
            pose.method_22907(class_7833.field_40716.rotationDegrees(ry));
            pose.method_22907(class_7833.field_40718.rotationDegrees(rz));
            pose.method_22905(scale, scale, scale);
            class_310.method_1551().method_1480().method_23178(
                    stack, context, packedLight, class_4608.field_21444, pose, buffer,
                    entity.method_37908(), entity.method_5628());
        } catch (Throwable t) {
            // Disable this layer for good and skip; everything else renders.
            disabled = true;
            // Logged at most once, because the disabled check returns early on every later call.
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] gun render layer disabled: {}", t.toString());
        } finally {
            // Always pop the pose pushed above, wherever a throw landed.
            pose.method_22909();
        }
    }
}
