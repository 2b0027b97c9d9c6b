// Stand-in for Minecraft's BowItem (1.20.1, intermediary class_1753), written from the mod's calls.
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(class_1793 props) {
        super(props);
    }
}
