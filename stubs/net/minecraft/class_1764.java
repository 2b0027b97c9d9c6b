// Stand-in for Minecraft's CrossbowItem (1.20.1, intermediary class_1764), written from the mod's calls.
package net.minecraft;

public class class_1764 extends class_1811 {
    public class_1764(class_1793 props) {
        super(props);
    }
}
