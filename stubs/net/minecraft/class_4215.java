// Stand-in for Minecraft's BehaviorUtils (1.20.1, intermediary class_4215), written from the mod's calls.
package net.minecraft;

public class class_4215 {
    public static class_243 method_33193(class_1314 mob, int radius, int yRange) {
        return class_5532.find(mob, radius, yRange, null, 2);
    }
}
