// Stand-in for Minecraft's ProjectileWeaponItem (1.20.1, intermediary class_1811), written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1793 props) {
        super(props);
    }

    public int method_7837() { return 1; }

    /** getAllSupportedProjectiles: arrows (the #arrows item tag). */
    public Predicate<class_1799> method_19268() { return s -> s.method_31573(class_3489.field_18317); }
}
