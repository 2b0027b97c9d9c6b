// Stand-in for Minecraft's DoubleHighBlockItem (1.20.1, intermediary class_1765), written from the mod's calls.
package net.minecraft;

public class class_1765 extends class_1747 {
    public class_1765(class_2248 block, class_1793 props) {
        super(block, props);
    }
}
