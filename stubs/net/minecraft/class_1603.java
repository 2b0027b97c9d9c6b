// Stand-in for Minecraft's RangedAttackMob (1.20.1, intermediary class_1603), written from the mod's calls.
package net.minecraft;

public interface class_1603 {
    void method_7105(class_1309 target, float velocity);
}
