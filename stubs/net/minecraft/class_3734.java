// Stand-in for Minecraft's ScaffoldingItem (1.20.1, intermediary class_3734), written from the mod's calls.
package net.minecraft;

public class class_3734 extends class_1747 {
    public class_3734(class_2248 block, class_1793 props) {
        super(block, props);
    }
}
