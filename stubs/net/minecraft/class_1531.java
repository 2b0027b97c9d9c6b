// Stand-in for Minecraft's ArmorStand (1.20.1, intermediary class_1531), written from the mod's calls.
package net.minecraft;

public class class_1531 extends class_1309 {
    private boolean small, arms, noBasePlate, marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 level) { super(type, level); }

    public boolean method_6929() { return arms; }
    public boolean method_5810() { return false; }
    public void method_5768() { method_5650(class_1297.class_5529.field_26998); }
    public class_4048 method_18377(class_4050 pose) { return marker ? class_4048.method_18384(0, 0) : super.method_18377(pose).method_18383(small ? 0.5F : 1); }

    /**
     * Any damage breaks the stand at once and drops only its gear; Minecraft's needs two quick
     * hits and also drops the stand itself.
     */
    public boolean method_5643(class_1282 src, float amount) {
        if (method_31481() || method_5679(src) || marker || method_37908().method_8608()) return false;
        for (class_1304 s : class_1304.values()) { method_5775(method_6118(s)); method_5673(s, class_1799.field_8037); }
        method_5650(class_1297.class_5529.field_26998);
        return true;
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Invisible", method_5767());
        tag.method_10556("Small", small);
        tag.method_10556("ShowArms", arms);
        tag.method_10556("NoBasePlate", noBasePlate);
        if (marker) tag.method_10556("Marker", true);
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        method_5648(tag.method_10577("Invisible"));
        small = tag.method_10577("Small");
        arms = tag.method_10577("ShowArms");
        noBasePlate = tag.method_10577("NoBasePlate");
        marker = tag.method_10577("Marker");
        method_18382();
    }
}
