// Stand-in for Minecraft's Monster (1.20.1, intermediary class_1588), written from the mod's calls.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        field_6194 = 5;
    }

    public class_3419 method_5634() {
        return class_3419.field_15251;
    }

    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26868(class_5134.field_23721, 2.0);
    }

    // The plain goal set the stand-in's vanilla mobs share: float, melee (speed 0 = none), stroll, look; retaliate, hunt targets.
    @SafeVarargs
    static void goals(class_1314 mob, double melee, Class<? extends class_1309>... targets) {
        mob.field_6201.method_6277(0, new class_1347(mob));
        if (melee > 0.0) mob.field_6201.method_6277(2, new class_1366(mob, melee, false));
        mob.field_6201.method_6277(7, new class_1394(mob, 1.0));
        mob.field_6201.method_6277(8, new class_1361(mob, class_1657.class, 8.0F));
        mob.field_6201.method_6277(8, new class_1376(mob));
        mob.field_6185.method_6277(1, new class_1399(mob));
        for (Class<? extends class_1309> c : targets) mob.field_6185.method_6277(2, new class_1400<>(mob, c, 10, true, false, null));
    }
}
