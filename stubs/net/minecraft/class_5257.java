// Stand-in for Minecraft's DeserializationContext (1.20.1, intermediary class_5257), written from the mod's calls.
package net.minecraft;

public class class_5257 {
    private final class_2960 id;

    public class_5257(class_2960 id) { this.id = id; }

    public class_2960 method_27321() { return id; }
}
