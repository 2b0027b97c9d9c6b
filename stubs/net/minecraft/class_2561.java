// Stand-in for Minecraft's Component (1.20.1, intermediary class_2561), written from the mod's calls.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) { return new class_5250(text, false); }
    static class_5250 method_43471(String key) { return new class_5250(key, true); }

    String getString();
}
