// Stand-in for Minecraft's ItemEntity (1.20.1, intermediary class_1542), written from the mod's calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 item = class_1799.field_8037;
    private int age, pickupDelay;
    private float health = 5;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) { super(type, level); }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, level);
        method_5814(x, y, z);
        method_36456(field_5974.method_43057() * 360F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        item = stack;
    }

    protected void method_5693() { }

    public class_1799 method_6983() { return item; }
    public int method_6985() { return age; }
    public void method_6988() { pickupDelay = 10; }
    public void method_6982(int d) { pickupDelay = d; }

    public void method_5773() {
        if (item.method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.04, 0);
        method_18799(v);
        method_5784(v);
        // Ground friction is fixed at 0.6 times 0.98; Minecraft uses the friction of the block
        // below, so items slide further on ice.
        float f = method_24828() ? 0.588F : 0.98F;
        method_18800(method_18798().field_1352 * f, method_18798().field_1351 * 0.98, method_18798().field_1350 * f);
        if (age != -32768) age++;
        if (!method_37908().method_8608() && age >= 6000) method_31472();
    }

    public void method_5694(class_1657 p) {
        if (!method_37908().method_8608() && pickupDelay == 0 && p.method_31548().method_7394(item) && item.method_7960()) method_31472();
    }

    /**
     * Every damage type counts here; Minecraft spares nether stars from explosions and
     * fire-resistant items from fire.
     */
    public boolean method_5643(class_1282 src, float amount) {
        if (method_5679(src)) return false;
        if ((health -= amount) <= 0) method_31472();
        return true;
    }

    public void method_5652(class_2487 tag) {
        tag.method_10569("Age", age);
        tag.method_10569("PickupDelay", pickupDelay);
        if (!item.method_7960()) tag.method_10566("Item", item.method_7953(new class_2487()));
    }

    public void method_5749(class_2487 tag) {
        age = tag.method_10550("Age");
        if (tag.method_10545("PickupDelay")) pickupDelay = tag.method_10550("PickupDelay");
        item = class_1799.method_7915(tag.method_10562("Item"));
        if (item.method_7960()) method_31472();
    }
}
