// Stand-in for Minecraft's RandomSwimmingGoal (1.20.1, intermediary class_1378), written from the mod's calls.
package net.minecraft;

public class class_1378 extends class_1379 {
    public class_1378(class_1314 mob, double speed, int interval) {
        super(mob, speed, interval);
    }

    protected class_243 method_6302() {
        return class_4215.method_33193(field_6566, 10, 7);
    }
}
