// Stand-in for Minecraft's TargetGoal (1.20.1, intermediary class_1405), written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean field_6658;
    private final boolean mustReach;
    protected class_1309 field_6664;
    protected int field_6657 = 60;
    private int unseenTicks;

    public class_1405(class_1308 mob, boolean mustSee, boolean mustReach) {
        this.field_6660 = mob;
        this.field_6658 = mustSee;
        this.mustReach = mustReach;
    }

    public boolean method_6266() {
        class_1309 target = field_6660.method_5968();
        if (target == null) target = field_6664;
        // Unlike the game, a target on the mob's own team is not dropped here.
        if (target == null || !target.method_5805() || !field_6660.method_18395(target) || isCreativeOrSpectator(target)) return false;
        double d = method_6326();
        if (field_6660.method_5858(target) > d * d) return false;
        if (field_6658) {
            if (field_6660.method_5985().method_6369(target)) unseenTicks = 0;
            else if (++unseenTicks > method_38848(field_6657)) return false;
        }
        field_6660.method_5980(target);
        return true;
    }

    protected double method_6326() {
        return field_6660.method_26825(class_5134.field_23717);
    }

    public void method_6269() {
        unseenTicks = 0;
    }

    public void method_6270() {
        field_6660.method_5980(null);
        field_6664 = null;
    }

    protected boolean method_6328(class_1309 target, boolean sight, Predicate<class_1309> selector) {
        if (target == null || target == field_6660 || !target.method_5805() || !field_6660.method_18395(target) || isCreativeOrSpectator(target)) return false;
        if (selector != null && !selector.test(target) || sight && !field_6660.method_5985().method_6369(target)) return false;
        // The game caches this reach test for a while instead of pathfinding on every call, and it
        // also rejects targets outside the mob's home restriction.
        if (mustReach && field_6660 instanceof class_1314) {
            class_11 path = field_6660.method_5942().method_6349(target, 0);
            return path != null && path.method_21655();
        }
        return true;
    }

    private static boolean isCreativeOrSpectator(class_1309 e) {
        return e instanceof class_1657 p && (p.method_7325() || p.method_7337());
    }
}
