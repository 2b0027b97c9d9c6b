// Stand-in for Minecraft's BlockEntityTicker (1.20.1, intermediary class_5558), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void method_31663(class_1937 level, class_2338 pos, class_2680 state, T be);
}
