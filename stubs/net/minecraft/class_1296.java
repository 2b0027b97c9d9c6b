// Stand-in for Minecraft's AgeableMob (1.20.1, intermediary class_1296), written from the mod's calls.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int age;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 level) { super(type, level); }

    public abstract class_1296 method_5613(class_3218 level, class_1296 mate);

    public boolean method_6109() { return age < 0; }
    public void method_7217(boolean baby) { age = baby ? -24000 : 0; }

    public void method_6007() {
        super.method_6007();
        // Age moves toward zero here on any side; Minecraft does this only server-side.
        if (method_5805() && age != 0) age += age < 0 ? 1 : -1;
    }

    public void method_5652(class_2487 tag) { super.method_5652(tag); tag.method_10569("Age", age); }
    public void method_5749(class_2487 tag) { super.method_5749(tag); age = tag.method_10550("Age"); }
}
