// Stand-in for Minecraft's RangedAttackGoal (1.20.1, intermediary class_1381), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1381 extends class_1352 {
    private final class_1308 mob;
    private final class_1603 rangedAttackMob;
    private final double speed;
    private final int interval;
    private final float radius;
    private class_1309 target;
    private int attackTime = -1;
    private int seeTime;

    public class_1381(class_1603 mob, double speed, int interval, float radius) {
        this.rangedAttackMob = mob;
        // Here a mob that is not a class_1308 throws ClassCastException, while the game's
        // RangedAttackGoal first checks for a LivingEntity and throws IllegalArgumentException.
        this.mob = (class_1308) mob;
        this.speed = speed;
        this.interval = interval;
        this.radius = radius;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    public boolean method_6264() {
        target = mob.method_5968();
        return target != null && target.method_5805();
    }

    public boolean method_6266() {
        return method_6264() || target.method_5805() && !mob.method_5942().method_6357();
    }

    public void method_6270() {
        target = null;
        seeTime = 0;
        attackTime = -1;
    }

    public boolean method_38846() {
        return true;
    }

    public void method_6268() {
        double d = mob.method_5858(target);
        boolean seen = mob.method_5985().method_6369(target);
        seeTime = seen ? seeTime + 1 : 0;
        if (d <= radius * radius && seeTime >= 5) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(target, speed);
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        if (--attackTime == 0) {
            if (!seen) return;
            rangedAttackMob.method_7105(target, class_3532.method_15363((float) Math.sqrt(d) / radius, 0.1F, 1.0F));
            attackTime = interval;
        } else if (attackTime < 0) {
            attackTime = interval;
        }
    }
}
