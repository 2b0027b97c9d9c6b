// Stand-in for Minecraft's ResourceManager (1.20.1, intermediary class_3300), written from the mod's calls.
package net.minecraft;

import java.util.Optional;

public interface class_3300 {
    Optional<class_3298> method_14486(class_2960 id);
}
