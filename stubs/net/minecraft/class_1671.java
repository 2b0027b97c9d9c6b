// Stand-in for Minecraft's FireworkRocketEntity (1.20.1, intermediary class_1671), written from the mod's calls.
package net.minecraft;

public class class_1671 extends class_1676 implements class_3856 {
    private class_1799 item = class_1799.field_8037;
    private int life, lifetime;

    public class_1671(class_1299<? extends class_1671> type, class_1937 level) { super(type, level); }

    public class_1671(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6133, level);
        method_5814(x, y, z);
        item = stack.method_7972();
        int flight = 1 + (stack.method_7960() ? 0 : stack.method_7941("Fireworks").method_10571("Flight"));
        lifetime = 10 * flight + field_5974.method_43048(6) + field_5974.method_43048(7);
        method_18800((field_5974.method_43058() - 0.5) * 0.002, 0.05, (field_5974.method_43058() - 0.5) * 0.002);
    }

    protected void method_5693() { }
    public class_1799 method_7495() { return item.method_7960() ? new class_1799(class_1802.field_8639) : item; }

    public void method_5773() {
        super.method_5773();
        class_243 v = method_18798();
        method_18800(v.field_1352 * 1.15, v.field_1351 + 0.04, v.field_1350 * 1.15);
        v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        // The rocket is only removed here; Minecraft's FireworkRocketEntity first explodes,
        // showing its effects and damaging nearby entities.
        if (++life > lifetime && !method_37908().method_8608()) method_31472();
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Life", life);
        tag.method_10569("LifeTime", lifetime);
        if (!item.method_7960()) tag.method_10566("FireworksItem", item.method_7953(new class_2487()));
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        life = tag.method_10550("Life");
        lifetime = tag.method_10550("LifeTime");
        item = class_1799.method_7915(tag.method_10562("FireworksItem"));
    }
}
