// Stand-in for Minecraft's AbstractArrow (1.20.1, intermediary class_1665), written from the mod's calls.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double baseDamage = 2.0;
    private byte pierce;
    private boolean inGround;
    private int life;
    public class_1666 field_7572 = class_1666.field_7593;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) { super(type, level); }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 level) {
        this(type, level);
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 shooter, class_1937 level) {
        this(type, shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321(), level);
        method_7432(shooter);
        if (shooter instanceof class_1657) field_7572 = class_1666.field_7592;
    }

    protected void method_5693() { }
    public void method_7438(double d) { baseDamage = d; }
    public double method_7448() { return baseDamage; }
    public void method_7451(byte b) { pierce = b; }
    protected abstract class_1799 method_7445();
    protected void method_7450(class_1309 target) { }

    public void method_5773() {
        super.method_5773();
        if (inGround) {
            if (++life >= 1200 && !method_37908().method_8608()) method_31472();
            return;
        }
        class_239 hit = trace();
        if (hit != null) method_7488(hit);
        if (method_31481() || inGround) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        v = v.method_1021(method_5799() ? 0.6 : 0.99);
        method_18799(method_5740() ? v : v.method_1031(0, -0.05, 0));
    }

    protected void method_7454(class_3966 hit) {
        class_1297 t = hit.method_17782(), owner = method_24921();
        int dmg = (int) Math.ceil(Math.max(method_18798().method_1033() * baseDamage, 0));
        if (t.method_5643(method_48923().method_48811(this, owner == null ? this : owner), dmg)) {
            if (t instanceof class_1309 l) method_7450(l);
            // Here a pierce level N of 1 or more damages only N entities and counts the level
            // down. Minecraft's AbstractArrow leaves the level unchanged and lets the arrow damage
            // N + 1 entities.
            if (pierce <= 0 || --pierce <= 0) method_31472();
        } else method_18799(method_18798().method_1021(-0.1));
    }

    protected void method_24920(class_3965 hit) {
        class_243 p = hit.method_17784();
        method_5814(p.field_1352, p.field_1351, p.field_1350);
        method_18799(class_243.field_1353);
        inGround = true;
    }

    public void method_5694(class_1657 p) {
        if (method_37908().method_8608() || !inGround) return;
        if (field_7572 == class_1666.field_7592 && p.method_31548().method_7394(method_7445()) || field_7572 == class_1666.field_7594 && p.method_31549().field_7477)
            method_31472();
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The despawn counter is not saved, so a reloaded arrow in the ground starts its 1200
        // ticks over; Minecraft's AbstractArrow stores it as life.
        tag.method_10549("damage", baseDamage);
        tag.method_10567("pickup", (byte) field_7572.ordinal());
        tag.method_10567("PierceLevel", pierce);
        tag.method_10556("inGround", inGround);
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_10545("damage")) baseDamage = tag.method_10574("damage");
        field_7572 = class_1666.values()[tag.method_10571("pickup")];
        pierce = tag.method_10571("PierceLevel");
        inGround = tag.method_10577("inGround");
    }

    public static enum class_1666 { field_7593, field_7592, field_7594 }
}
