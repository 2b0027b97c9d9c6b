// Stand-in for Minecraft's DimensionDataStorage (1.20.1, intermediary class_26): a level's saved data, kept by name
// and written to <dimension folder>/data/<name>.dat. Created by the world helper.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    final Map<String, class_18> cache = new HashMap<>();
    final File dir;

    public class_26(File dir) { this.dir = dir; }

    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        T t = method_20786(load, name);
        if (t == null) cache.put(name, t = create.get());
        return t;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(Function<class_2487, T> load, String name) {
        if (!cache.containsKey(name)) {
            File f = new File(dir, name + ".dat");
            // A failed read throws here, whereas the game logs the error and caches null, as it
            // does for a missing file.
            try {
                cache.put(name, f.exists() ? load.apply(class_2507.method_10633(f).method_10562("data")) : null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return (T) cache.get(name);
    }

    public void method_125() {
        dir.mkdirs();
        cache.forEach((name, d) -> { if (d != null) d.method_17919(new File(dir, name + ".dat")); });
    }
}
