// Stand-in for Minecraft's ChorusFlowerBlock (1.20.1, intermediary class_2279), written from the mod's calls.
package net.minecraft;

public class class_2279 extends class_2248 {
    public static final class_2758 field_10762 = class_2741.field_12482;
    private final class_2283 plant;

    public class_2279(class_2283 plant, class_4970.class_2251 p) {
        super(p);
        this.plant = plant;
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_10762); }
}
