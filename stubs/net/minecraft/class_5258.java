// Stand-in for Minecraft's ContextAwarePredicate (1.20.1, intermediary class_5258), written from the mod's calls.
package net.minecraft;

public class class_5258 {
}
