// Stand-in for Minecraft's Witch (1.20.1, intermediary class_1640), written from the mod's calls.
package net.minecraft;

public class class_1640 extends class_3763 implements class_1603 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 level) {
        super(type, level);
    }

    protected void method_5959() {
        super.method_5959();
        goals(this, 0.0, class_1657.class);
        field_6201.method_6277(2, new class_1381(this, 1.0, 60, 10.0F));
    }

    public boolean method_7193() {
        return false;
    }

    // The thrown potion of harming, applied on the spot.
    public void method_7105(class_1309 target, float velocity) {
        target.method_5643(method_48923().method_48831(), 6.0F);
    }
}
