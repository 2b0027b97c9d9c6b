// Stand-in for Minecraft's AxeItem (1.20.1, intermediary class_1743), written from the mod's calls.
package net.minecraft;

public class class_1743 extends class_1766 {
    public class_1743(class_1832 tier, float damage, float speed, class_1793 props) {
        super(damage, speed, tier, class_3481.field_33713, props);
    }
}
