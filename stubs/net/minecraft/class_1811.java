// Stand-in for Minecraft's ProjectileWeaponItem (1.20.1, intermediary class_1811), written from the mod's calls.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1793 props) {
        super(props);
    }

    public int method_7837() { return 1; }
}
