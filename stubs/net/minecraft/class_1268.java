// Stand-in for Minecraft's InteractionHand (1.20.1, intermediary class_1268), written from the mod's calls.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810;
}
