// Stand-in for Minecraft's HolderLookup (1.20.1, intermediary class_7225), written from the mod's calls.
package net.minecraft;

import java.util.Optional;

public interface class_7225<T> {
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);

    public interface class_7226<T> extends class_7225<T> { }
}
