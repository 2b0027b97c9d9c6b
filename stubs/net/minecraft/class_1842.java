// Stand-in for Minecraft's Potion (1.20.1, intermediary class_1842), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_1842 {
    private final List<class_1293> effects;

    public class_1842(class_1293... effects) { this(null, effects); }

    public class_1842(String name, class_1293... effects) {
        this.effects = List.of(effects);
    }

    public static class_1842 method_8048(String name) { return class_7923.field_41179.method_10223(new class_2960(name)); }

    public List<class_1293> method_8049() { return effects; }
}
