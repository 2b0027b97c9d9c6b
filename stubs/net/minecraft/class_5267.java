// Stand-in for Minecraft's SerializationContext (1.20.1, intermediary class_5267), written from the mod's calls.
package net.minecraft;

public class class_5267 {
}
