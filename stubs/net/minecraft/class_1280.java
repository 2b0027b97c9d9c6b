// Stand-in for Minecraft's CombatRules (1.20.1, intermediary class_1280), written from the mod's calls.
package net.minecraft;

public class class_1280 {
    public static float method_5496(float damage, float armor, float toughness) {
        float t = 2.0F + toughness / 4.0F;
        float a = Math.max(armor - damage / t, armor * 0.2F);
        a = Math.min(a, 20.0F);
        return damage * (1.0F - a / 25.0F);
    }
}
