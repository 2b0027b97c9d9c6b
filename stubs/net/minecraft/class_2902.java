// Stand-in for Minecraft's Heightmap (1.20.1, intermediary class_2902), written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

/**
 * Holds no column heights, unlike the game's Heightmap.
 */
public class class_2902 {
    static final Predicate<class_2680> MOTION_BLOCKING = s -> s.method_51366() && !s.method_27852(class_2246.field_10343) || !s.method_26227().method_15769();

    public enum class_2903 {
        field_13197(MOTION_BLOCKING), field_13203(MOTION_BLOCKING.and(s -> !(s.method_26204() instanceof class_2397)));

        final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) { this.counts = counts; }
    }
}
