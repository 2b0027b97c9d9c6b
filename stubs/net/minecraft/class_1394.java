// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (1.20.1, intermediary class_1394), written from the mod's calls.
package net.minecraft;

public class class_1394 extends class_1379 {
    public class_1394(class_1314 mob, double speed) {
        super(mob, speed);
    }

    protected class_243 method_6302() {
        if (field_6566.method_5799()) {
            class_243 land = class_5534.method_31530(field_6566, 15, 7);
            return land == null ? super.method_6302() : land;
        }
        return super.method_6302();
    }
}
