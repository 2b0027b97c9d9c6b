// Stand-in for Minecraft's LootItemRandomChanceCondition (1.20.1, intermediary class_219), written from the mod's calls.
package net.minecraft;

public class class_219 {
    final float probability;

    class_219(float probability) { this.probability = probability; }

    public static class_219 method_932(float probability) { return new class_219(probability); }
}
