// Stand-in for Minecraft's PrimedTnt (1.20.1, intermediary class_1541), written from the mod's calls.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;
    private class_1309 owner;

    public class_1541(class_1299<? extends class_1541> type, class_1937 level) { super(type, level); }

    public class_1541(class_1937 level, double x, double y, double z, class_1309 owner) {
        this(class_1299.field_6063, level);
        method_5814(x, y, z);
        double a = level.field_9229.method_43058() * Math.PI * 2;
        method_18800(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        this.owner = owner;
    }

    protected void method_5693() { }
    public void method_6967(int f) { fuse = f; }
    public class_1309 method_6970() { return owner; }

    public void method_5773() {
        super.method_5773();
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(method_18798());
        class_243 v = method_18798().method_1021(0.98);
        // On the ground, only horizontal speed is scaled by 0.7; Minecraft also reverses the
        // vertical speed and halves it, so the TNT bounces.
        method_18799(method_24828() ? new class_243(v.field_1352 * 0.7, v.field_1351, v.field_1350 * 0.7) : v);
        if (--fuse <= 0) {
            method_31472();
            if (!method_37908().method_8608())
                method_37908().method_8537(this, method_23317(), method_23323(0.0625), method_23321(), 4.0F, false, class_1937.class_7867.field_40891);
        }
    }

    public void method_5652(class_2487 tag) { tag.method_10569("Fuse", fuse); }
    public void method_5749(class_2487 tag) { fuse = tag.method_10550("Fuse"); }
}
