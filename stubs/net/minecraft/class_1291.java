// Stand-in for Minecraft's MobEffect (1.20.1, intermediary class_1291), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> modifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) { this.category = category; this.color = color; }

    public class_4081 method_18792() { return category; }
    public int method_5556() { return color; }

    /**
     * Only three effects act per tick here; Minecraft's also covers hunger, saturation, healing
     * and harming.
     */
    public void method_5572(class_1309 e, int amp) {
        if (this == class_1294.field_5924) { if (e.method_6032() < e.method_6063()) e.method_6025(1); }
        else if (this == class_1294.field_5899) { if (e.method_6032() > 1) e.method_5643(e.method_48923().method_48831(), 1); }
        else if (this == class_1294.field_5920) e.method_5643(e.method_48923().method_48825(), 1);
    }

    public boolean method_5552(int dur, int amp) {
        int k = this == class_1294.field_5924 ? 50 : this == class_1294.field_5899 ? 25 : this == class_1294.field_5920 ? 40 : 0;
        if (k == 0) return false;
        k >>= amp;
        return k <= 0 || dur % k == 0;
    }

    public class_1291 method_5566(class_1320 a, String uuid, double amount, class_1322.class_1323 op) {
        // Modifiers are named "effect" here, not after the effect's description id as in
        // Minecraft.
        modifiers.put(a, new class_1322(UUID.fromString(uuid), "effect", amount, op));
        return this;
    }

    public void method_5555(class_1309 e, int amp) {
        modifiers.forEach((a, m) -> {
            class_1324 i = e.method_5996(a);
            if (i == null) return;
            i.method_6202(m);
            i.method_26837(new class_1322(m.method_6189(), m.method_6185() + " " + amp, m.method_6186() * (amp + 1), m.method_6182()));
        });
    }

    public void method_5562(class_1309 e, int amp) {
        modifiers.forEach((a, m) -> { class_1324 i = e.method_5996(a); if (i != null) i.method_6202(m); });
    }
}
