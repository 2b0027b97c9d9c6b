// Stand-in for Minecraft's DynamicGameEventListener (1.20.1, intermediary class_5715), written from the mod's calls.
package net.minecraft;

public class class_5715<T> {
}
