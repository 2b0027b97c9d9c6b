// Stand-in for Minecraft's SavedData (1.20.1, intermediary class_18), written from the mod's calls.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class class_18 {
    boolean dirty;

    public abstract class_2487 method_75(class_2487 tag);

    public void method_80() { dirty = true; }

    public void method_17919(File file) {
        if (!dirty) return;
        class_2487 root = new class_2487();
        root.method_10566("data", method_75(new class_2487()));
        root.method_10569("DataVersion", 3465);
        try {
            class_2507.method_10634(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }
}
