// Stand-in for Minecraft's MobEffectInstance (1.20.1, intermediary class_1293), written from the mod's calls.
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_1291 effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public class_1293(class_1291 e) { this(e, 0, 0); }
    public class_1293(class_1291 e, int dur) { this(e, dur, 0); }
    public class_1293(class_1291 e, int dur, int amp) { this(e, dur, amp, false, true); }
    public class_1293(class_1291 e, int dur, int amp, boolean ambient, boolean visible) { this(e, dur, amp, ambient, visible, visible); }
    public class_1293(class_1291 e, int dur, int amp, boolean ambient, boolean visible, boolean showIcon) {
        effect = e; duration = dur; amplifier = amp; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public class_1293(class_1293 o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public class_1291 method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return visible; }
    public boolean method_5592() { return showIcon; }
    public boolean method_48559() { return duration == -1; }

    /**
     * No hidden effect is kept here, so a weaker but longer effect is dropped; Minecraft stores it
     * to resume after the stronger one ends.
     */
    public boolean method_5590(class_1293 o) {
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && (o.method_48559() || !method_48559() && o.duration > duration)) { duration = o.duration; changed = true; }
        if (!o.ambient && ambient || changed) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }

    /**
     * onExpire is never run here; Minecraft runs it when a hidden effect takes over.
     */
    public boolean method_5585(class_1309 e, Runnable onExpire) {
        if (method_48559() || duration > 0) {
            if (effect.method_5552(method_48559() ? e.field_6012 : duration, amplifier)) effect.method_5572(e, amplifier);
            if (!method_48559()) duration--;
        }
        return method_48559() || duration > 0;
    }

    public class_2487 method_5582(class_2487 t) {
        t.method_10582("id", class_7923.field_41174.method_10221(effect).toString());
        t.method_10567("Amplifier", (byte) amplifier);
        t.method_10569("Duration", duration);
        t.method_10556("Ambient", ambient);
        t.method_10556("ShowParticles", visible);
        t.method_10556("ShowIcon", showIcon);
        return t;
    }

    public static class_1293 method_5583(class_2487 t) {
        class_1291 e = class_7923.field_41174.method_10223(new class_2960(t.method_10558("id")));
        return e == null ? null : new class_1293(e, t.method_10550("Duration"), t.method_10571("Amplifier"),
                t.method_10577("Ambient"), t.method_10577("ShowParticles"), t.method_10577("ShowIcon"));
    }

    public int compareTo(class_1293 o) {
        return ambient != o.ambient ? (ambient ? 1 : -1) : Integer.compare(effect.method_5556(), o.effect.method_5556());
    }

    public boolean equals(Object o) {
        return o instanceof class_1293 i && i.effect == effect && i.duration == duration && i.amplifier == amplifier && i.ambient == ambient;
    }

    public int hashCode() { return effect.hashCode() * 31 + duration * 7 + amplifier; }
}
