// Stand-in for Minecraft's EntityDataSerializer (1.20.1, intermediary class_2941): the type of a synced data value.
package net.minecraft;

public interface class_2941<T> {
}
