// Stand-in for Minecraft's AttributeModifier (1.20.1, intermediary class_1322), written from the mod's calls.
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final String name;
    private final double amount;
    private final class_1323 op;

    public class_1322(String name, double amount, class_1323 op) { this(UUID.randomUUID(), name, amount, op); }
    public class_1322(UUID id, String name, double amount, class_1323 op) {
        this.id = id; this.name = name; this.amount = amount; this.op = op;
    }

    public UUID method_6189() { return id; }
    public String method_6185() { return name; }
    public double method_6186() { return amount; }
    public class_1323 method_6182() { return op; }
    public boolean equals(Object o) { return o instanceof class_1322 m && m.id.equals(id); }
    public int hashCode() { return id.hashCode(); }

    public class_2487 method_6190() {
        class_2487 t = new class_2487();
        t.method_10582("Name", name);
        t.method_10549("Amount", amount);
        t.method_10569("Operation", op.ordinal());
        t.method_25927("UUID", id);
        return t;
    }

    public static class_1322 method_6188(class_2487 t) {
        // An Operation index outside the enum throws here; the game's load catches this, logs a
        // warning and returns null.
        return new class_1322(t.method_25926("UUID"), t.method_10558("Name"), t.method_10574("Amount"), class_1323.values()[t.method_10550("Operation")]);
    }

    public static enum class_1323 { field_6328, field_6330, field_6331 }
}
