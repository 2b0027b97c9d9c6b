// Stand-in for Minecraft's Vex (1.20.1, intermediary class_1634), written from the mod's calls.
package net.minecraft;

public class class_1634 extends class_1588 {
    private class_1308 owner;
    private class_2338 boundOrigin;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public class_1634(class_1299<? extends class_1634> type, class_1937 level) {
        super(type, level);
        field_6194 = 3;
    }

    protected void method_5959() {
        // Walks and picks its own targets; Minecraft's Vex flies through blocks and copies its
        // owner's target.
        goals(this, 1.0, class_1657.class);
    }

    public void method_5773() {
        super.method_5773();
        if (hasLimitedLife && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            method_5643(method_48923().method_48825(), 1.0F);
        }
    }

    public class_1308 method_7182() {
        return owner;
    }

    public void method_7178(class_1308 owner) {
        this.owner = owner;
    }

    public class_2338 method_7186() {
        return boundOrigin;
    }

    public void method_7188(class_2338 pos) {
        boundOrigin = pos;
    }

    public void method_7181(int ticks) {
        hasLimitedLife = true;
        limitedLifeTicks = ticks;
    }
}
