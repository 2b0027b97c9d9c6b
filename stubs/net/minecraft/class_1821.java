// Stand-in for Minecraft's ShovelItem (1.20.1, intermediary class_1821), written from the mod's calls.
package net.minecraft;

public class class_1821 extends class_1766 {
    public class_1821(class_1832 tier, float damage, float speed, class_1793 props) {
        super(damage, speed, tier, class_3481.field_33716, props);
    }
}
