// Stand-in for Minecraft's AttributeSupplier (1.20.1, intermediary class_5132), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_5132 {
    private final Map<class_1320, Double> values;

    class_5132(Map<class_1320, Double> values) { this.values = Map.copyOf(values); }

    public static class_5133 method_26861() { return new class_5133(); }

    /**
     * This stub returns null for an attribute that was never added, whereas the game throws.
     */
    public class_1324 method_26862(class_1320 a) {
        Double v = values.get(a);
        return v == null ? null : new class_1324(a, v);
    }


    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 a) { values.put(a, a.method_6169()); return this; }
        public class_5133 method_26868(class_1320 a, double v) { values.put(a, v); return this; }
        public class_5132 method_26866() { return new class_5132(values); }
    }
}
