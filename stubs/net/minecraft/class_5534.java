// Stand-in for Minecraft's LandRandomPos (1.20.1, intermediary class_5534), written from the mod's calls.
package net.minecraft;

public class class_5534 {
    public static class_243 method_31530(class_1314 mob, int radius, int yRange) {
        return class_5532.find(mob, radius, yRange, null, 1);
    }

    public static class_243 method_31528(class_1314 mob, int radius, int yRange, class_243 towards) {
        return class_5532.find(mob, radius, yRange, towards.method_1020(mob.method_19538()), 1);
    }
}
