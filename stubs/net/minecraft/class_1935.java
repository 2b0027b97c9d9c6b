// Stand-in for Minecraft's ItemLike (1.20.1, intermediary class_1935), written from the mod's calls.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
