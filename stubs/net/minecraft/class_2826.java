// Stand-in for Minecraft's LevelChunkSection (1.20.1, intermediary class_2826), written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

public class class_2826 {
    final class_2841<class_2680> states = new class_2841<>(4, class_2246.field_10124.method_9564());
    final class_2841<class_6880<class_1959>> biomes = new class_2841<>(2, null);
    int nonAir;

    public class_2680 method_12254(int x, int y, int z) { return states.get(x, y, z); }

    public class_2680 method_12256(int x, int y, int z, class_2680 s) {
        class_2680 old = states.method_12328(x, y, z, s);
        // Only non-air blocks are counted; the game also counts ticking blocks and fluids.
        nonAir += (s.method_26215() ? 0 : 1) - (old.method_26215() ? 0 : 1);
        return old;
    }

    public boolean method_38292() { return nonAir == 0; }
    public boolean method_19523(Predicate<class_2680> p) { return states.has(p); }
    public class_2841<class_6880<class_1959>> method_38294() { return biomes; }
}
