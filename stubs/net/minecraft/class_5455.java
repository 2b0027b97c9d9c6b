// Stand-in for Minecraft's RegistryAccess (1.20.1, intermediary class_5455); created by the core helper.
// Built-in registries come from class_7923; the data-driven ones (structures, biomes, damage types...)
// are registries made on first use, empty unless filled.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> builtIn = class_7923.field_41167.method_10223(key.method_29177());
        if (builtIn != null) return (class_2378<E>) builtIn;
        return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2370<>((class_5321) k, null));
    }
}
