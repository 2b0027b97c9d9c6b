// Stand-in for Minecraft's Ravager (1.20.1, intermediary class_1584), written from the mod's calls.
package net.minecraft;

public class class_1584 extends class_3763 {
    public class_1584(class_1299<? extends class_1584> type, class_1937 level) {
        super(type, level);
        field_6194 = 20;
    }

    protected void method_5959() {
        super.method_5959();
        goals(this, 1.0, class_1657.class, class_3988.class, class_1439.class);
    }
}
