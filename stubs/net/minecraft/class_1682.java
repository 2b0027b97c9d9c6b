// Stand-in for Minecraft's ThrowableProjectile (1.20.1, intermediary class_1682), written from the mod's calls.
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 level) { super(type, level); }

    protected class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 level) {
        this(type, level);
        method_5814(x, y, z);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 shooter, class_1937 level) {
        this(type, shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321(), level);
        method_7432(shooter);
    }

    protected float method_7490() { return 0.03F; }

    /**
     * Unlike the game's tick, this one neither updates rotation nor spawns bubbles in water.
     */
    public void method_5773() {
        super.method_5773();
        class_239 hit = trace();
        if (hit != null) method_7488(hit);
        if (method_31481()) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        v = v.method_1021(method_5799() ? 0.8 : 0.99);
        method_18799(method_5740() ? v : v.method_1031(0, -method_7490(), 0));
    }
}
