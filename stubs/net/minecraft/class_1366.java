// Stand-in for Minecraft's MeleeAttackGoal (1.20.1, intermediary class_1366), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private class_11 path;
    private int recalc;
    private int ticksUntilNextAttack;
    private long lastCanUseCheck;

    public class_1366(class_1314 mob, double speed, boolean followEvenIfNotSeen) {
        this.field_6503 = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    public boolean method_6264() {
        long time = field_6503.method_37908().method_8510();
        if (time - lastCanUseCheck < 20L) return false;
        lastCanUseCheck = time;
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        path = field_6503.method_5942().method_6349(target, 0);
        return path != null || reachSqr(target) >= field_6503.method_5858(target);
    }

    public boolean method_6266() {
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (!followEvenIfNotSeen && field_6503.method_5942().method_6357()) return false;
        // When not following unseen targets, the game returns right after the navigation check and
        // skips this player check; when following, it also fails outside the mob's home
        // restriction.
        return !(target instanceof class_1657 p && (p.method_7325() || p.method_7337()));
    }

    public void method_6269() {
        // The game also marks the mob aggressive here and clears that in stop; this stub does
        // neither.
        field_6503.method_5942().method_6334(path, speed);
        recalc = 0;
        ticksUntilNextAttack = 0;
    }

    public void method_6270() {
        class_1309 target = field_6503.method_5968();
        if (target instanceof class_1657 p && (p.method_7325() || p.method_7337())) field_6503.method_5980(null);
        field_6503.method_5942().method_6340();
    }

    public boolean method_38846() {
        return true;
    }

    public void method_6268() {
        class_1309 target = field_6503.method_5968();
        if (target == null) return;
        field_6503.method_5988().method_6226(target, 30.0F, 30.0F);
        recalc = Math.max(recalc - 1, 0);
        if ((followEvenIfNotSeen || field_6503.method_5985().method_6369(target)) && recalc <= 0) {
            recalc = 4 + field_6503.method_6051().method_43048(7);
            if (!field_6503.method_5942().method_6335(target, speed)) recalc += 15;
            recalc = method_38847(recalc);
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (field_6503.method_5858(target) <= reachSqr(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = method_38847(20);
            field_6503.method_6104(class_1268.field_5808);
            field_6503.method_6121(target);
        }
    }

    protected double reachSqr(class_1309 target) {
        float w = field_6503.method_17681() * 2.0F;
        return w * w + target.method_17681();
    }
}
