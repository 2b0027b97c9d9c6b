// Stand-in for Minecraft's ArrowItem (1.20.1, intermediary class_1744), written from the mod's calls.
package net.minecraft;

public class class_1744 extends class_1792 {
    public class_1744(class_1793 props) {
        super(props);
    }

    public class_1665 method_7702(class_1937 level, class_1799 stack, class_1309 shooter) {
        class_1667 arrow = new class_1667(level, shooter);
        arrow.method_7459(stack);
        return arrow;
    }
}
