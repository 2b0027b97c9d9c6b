// Stand-in for Minecraft's AttributeInstance (1.20.1, intermediary class_1324), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_1324 {
    private final class_1320 attribute;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double base;

    /**
     * The game's instance takes a change callback instead of a base value, starts at the
     * attribute's default, and reports each change through that callback.
     */
    public class_1324(class_1320 attribute, double base) { this.attribute = attribute; this.base = base; }

    public double method_6194() { return base; }
    public void method_6192(double v) { base = v; }
    public boolean method_6196(class_1322 m) { return modifiers.containsKey(m.method_6189()); }
    public void method_26835(class_1322 m) {
        if (modifiers.putIfAbsent(m.method_6189(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void method_26837(class_1322 m) { method_26835(m); permanent.add(m.method_6189()); }
    public void method_6202(class_1322 m) { method_6200(m.method_6189()); }
    public void method_6200(UUID id) { modifiers.remove(id); permanent.remove(id); }

    public double method_6201() {
        double v = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) v += m.method_6186();
        double r = v;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) r += v * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) r *= 1 + m.method_6186();
        return attribute.method_6165(r);
    }

    public class_2487 method_26831() {
        class_2487 t = new class_2487();
        t.method_10582("Name", class_7923.field_41190.method_10221(attribute).toString());
        t.method_10549("Base", base);
        class_2499 l = new class_2499();
        for (UUID id : permanent) l.add(modifiers.get(id).method_6190());
        // The game leaves this key out when no modifier is permanent.
        t.method_10566("Modifiers", l);
        return t;
    }

    public void method_26833(class_2487 t) {
        base = t.method_10574("Base");
        class_2499 l = t.method_10554("Modifiers", 10);
        for (int i = 0; i < l.size(); i++) {
            class_1322 m = class_1322.method_6188(l.method_10602(i));
            method_6200(m.method_6189());
            method_26837(m);
        }
    }
}
