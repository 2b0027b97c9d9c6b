// Stand-in for Minecraft's ExperienceOrb (1.20.1, intermediary class_1303), written from the mod's calls.
package net.minecraft;

/**
 * Unlike Minecraft's orbs, award never merges into nearby orbs, and ticking neither moves toward
 * players nor lets them collect the orb.
 */
public class class_1303 extends class_1297 {
    private int value, age;

    public class_1303(class_1299<? extends class_1303> type, class_1937 level) { super(type, level); }

    public class_1303(class_1937 level, double x, double y, double z, int value) {
        this(class_1299.field_6044, level);
        method_5814(x, y, z);
        this.value = value;
    }

    public static void method_31493(class_3218 level, class_243 pos, int amount) {
        while (amount > 0) {
            int v = 1;
            for (int s : new int[] {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3}) if (amount >= s) { v = s; break; }
            amount -= v;
            level.method_8649(new class_1303(level, pos.field_1352, pos.field_1351, pos.field_1350, v));
        }
    }

    protected void method_5693() { }

    public void method_5773() {
        super.method_5773();
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.03, 0));
        method_5784(method_18798());
        if (++age >= 6000) method_31472();
    }

    public void method_5652(class_2487 tag) { tag.method_10569("Age", age); tag.method_10569("Value", value); }
    public void method_5749(class_2487 tag) { age = tag.method_10550("Age"); value = tag.method_10550("Value"); }
}
