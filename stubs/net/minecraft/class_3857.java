// Stand-in for Minecraft's ThrowableItemProjectile (1.20.1, intermediary class_3857), written from the mod's calls.
package net.minecraft;

public abstract class class_3857 extends class_1682 implements class_3856 {
    private class_1799 item = class_1799.field_8037;

    public class_3857(class_1299<? extends class_3857> type, class_1937 level) { super(type, level); }
    public class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 level) { super(type, x, y, z, level); }
    public class_3857(class_1299<? extends class_3857> type, class_1309 shooter, class_1937 level) { super(type, shooter, level); }

    protected void method_5693() { }
    /**
     * Keeps a full copy in a plain field, where Minecraft syncs a one-count copy to clients.
     */
    public void method_16940(class_1799 s) { item = s.method_7972(); }
    protected abstract class_1792 method_16942();
    public class_1799 method_7495() { return item.method_7960() ? new class_1799(method_16942()) : item; }
}
