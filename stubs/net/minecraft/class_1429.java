// Stand-in for Minecraft's Animal (1.20.1, intermediary class_1429), written from the mod's calls.
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    public int method_6110() { return 1 + method_37908().field_9229.method_43048(3); }

    // Float, panic when hurt (speed 0 = never), stroll and look, as the game's farm animals do.
    static void goals(class_1314 mob, double panic) {
        mob.field_6201.method_6277(0, new class_1347(mob));
        if (panic > 0.0) mob.field_6201.method_6277(1, new class_1374(mob, panic));
        mob.field_6201.method_6277(6, new class_1394(mob, 1.0));
        mob.field_6201.method_6277(7, new class_1361(mob, class_1657.class, 6.0F));
        mob.field_6201.method_6277(8, new class_1376(mob));
    }

    static class_5132.class_5133 attributes(double health, double speed) {
        return class_1308.method_26828().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed);
    }
}
