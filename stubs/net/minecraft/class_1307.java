// Stand-in for Minecraft's FlyingMob (1.20.1, intermediary class_1307), written from the mod's calls.
package net.minecraft;

public abstract class class_1307 extends class_1308 {
    protected class_1307(class_1299<? extends class_1307> type, class_1937 level) {
        super(type, level);
    }

    /** FlyingMob's travel: no gravity, the air slows it. */
    public void method_6091(class_243 input) {
        method_5784(method_18798());
        method_18799(method_18798().method_1021(0.91));
    }
}
