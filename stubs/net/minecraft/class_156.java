// Stand-in for Minecraft's Util (1.20.1, intermediary class_156), written from the mod's calls.
package net.minecraft;

public class class_156 {
    public static long method_658() { return System.nanoTime() / 1000000L; }
}
