// Stand-in for Minecraft's HoeItem (1.20.1, intermediary class_1794), written from the mod's calls.
package net.minecraft;

public class class_1794 extends class_1766 {
    public class_1794(class_1832 tier, int damage, float speed, class_1793 props) {
        super(damage, speed, tier, class_3481.field_33714, props);
    }
}
