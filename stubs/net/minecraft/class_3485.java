// Stand-in for Minecraft's StructureTemplateManager (1.20.1, intermediary class_3485): templates read from
// data/<ns>/structures/<path>.nbt on the class path. Created by the world helper.
package net.minecraft;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    final Map<class_2960, Optional<class_3499>> cache = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return cache.computeIfAbsent(id, k -> {
            String path = "data/" + k.method_12836() + "/structures/" + k.method_12832() + ".nbt";
            try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
                return in == null ? Optional.empty() : Optional.of(new class_3499(class_2507.method_10629(in)));
            } catch (Exception e) {
                return Optional.empty();
            }
        });
    }
}
