package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Defender Golem is an Iron Golem formed around a Wall Defender. It shoots bullets at its
 * target while that target is within {@link #RANGE} blocks and in line of sight.
 */
public class DefenderGolemEntity extends class_1439 {

    private static final double RANGE = 24.0;
    /**
     * 30 ticks, about 1.5 seconds at 20 ticks per second.
     */
    private static final int FIRE_INTERVAL = 30;
    private static final float BULLET_DAMAGE = 10.0f;

    private int fireCooldown;

    public DefenderGolemEntity(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1439.method_26886()
                .method_26868(class_5134.field_23716, 150.0D);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Shooting happens only on the server.
        if (method_37908().field_9236) return;

        // Wait out the cooldown between shots.
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }

        class_1309 target = method_5968();
        if (target == null
                || !target.method_5805()
                || method_5858(target) > RANGE * RANGE
                || !method_5985().method_6369(target)) {
            return;
        }

        // Shoot from near the top of the body, 0.4 blocks out horizontally towards the target
        class_243 eye = new class_243(method_23317(), method_23318() + method_17682() * 0.92, method_23321());
        class_243 toTarget = target.method_5829().method_1005().method_1020(eye);
        // Only the horizontal direction counts. A target straight above normalises to zero, so the
        // muzzle offset is dropped.
        class_243 dir = new class_243(toTarget.field_1352, 0, toTarget.field_1350).method_1029();
        eye = eye.method_1019(dir.method_1021(0.4));
        BulletEntity.fireFrom(this, eye, target, BULLET_DAMAGE);
        // The cooldown restarts only after a shot, so without a valid target the checks run every
        // tick.
        fireCooldown = FIRE_INTERVAL;
    }
}
