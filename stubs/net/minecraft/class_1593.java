// Stand-in for Minecraft's Phantom (1.20.1, intermediary class_1593), written from the mod's calls.
package net.minecraft;

public class class_1593 extends class_1307 implements class_1569 {
    public class_1593(class_1299<? extends class_1593> type, class_1937 level) {
        super(type, level);
        field_6194 = 5;
    }

    protected void method_5959() {
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, 10, true, false, null));
    }
}
