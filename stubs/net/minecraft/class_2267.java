// Stand-in for Minecraft's Coordinates (1.20.1, intermediary class_2267), written from the summon command's needs.
package net.minecraft;

/** A parsed position, absolute or relative to the command source. */
public interface class_2267 {
    class_243 method_9302(class_2168 source);
}
