// Stand-in for Minecraft's BlockColor (1.20.1, intermediary class_322), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_322 {
    int method_1697(class_2680 state, class_1922 level, class_2338 pos, int tintIndex);
}
