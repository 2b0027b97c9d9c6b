// Stand-in for Minecraft's Salmon (1.20.1, intermediary class_1462), written from the mod's calls.
package net.minecraft;

public class class_1462 extends class_1314 {
    public class_1462(class_1299<? extends class_1462> type, class_1937 level) {
        super(type, level);
    }

    public int method_6110() { return 1 + method_37908().field_9229.method_43048(3); }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1374(this, 1.25));
        field_6201.method_6277(4, new class_1378(this, 1.0, 40));
    }
}
