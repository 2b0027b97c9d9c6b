// Stand-in for Minecraft's AbstractHurtingProjectile (1.20.1, intermediary class_1668), written from the mod's calls.
package net.minecraft;

public abstract class class_1668 extends class_1676 {
    public double field_7601, field_7600, field_7599;

    protected class_1668(class_1299<? extends class_1668> type, class_1937 level) { super(type, level); }

    protected void method_5693() { }
    protected float method_7466() { return 0.95F; }
    protected boolean method_7468() { return true; }
    /**
     * Null here, where Minecraft returns the smoke particle.
     */
    protected class_2394 method_7467() { return null; }

    public void method_5773() {
        super.method_5773();
        if (method_7468()) method_5639(1);
        class_239 hit = trace();
        if (hit != null) method_7488(hit);
        if (method_31481()) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18799(v.method_1031(field_7601, field_7600, field_7599).method_1021(method_5799() ? 0.8 : method_7466()));
    }
}
