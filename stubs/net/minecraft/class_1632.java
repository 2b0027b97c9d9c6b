// Stand-in for Minecraft's Vindicator (1.20.1, intermediary class_1632), written from the mod's calls.
package net.minecraft;

public class class_1632 extends class_1543 {
    public class_1632(class_1299<? extends class_1632> type, class_1937 level) {
        super(type, level);
    }

    protected void method_5959() {
        super.method_5959();
        goals(this, 1.0, class_1657.class, class_3988.class, class_1439.class);
    }
}
