// Stand-in for Minecraft's EntityDataAccessor (1.20.1, intermediary class_2940), written from the mod's calls.
package net.minecraft;

public class class_2940<T> {
    private final int id;

    public class_2940(int id, class_2941<T> serializer) { this.id = id; }

    public int method_12713() { return id; }
}
