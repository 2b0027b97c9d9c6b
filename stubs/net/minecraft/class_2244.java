// Stand-in for Minecraft's BedBlock (1.20.1, intermediary class_2244), written from the mod's calls.
package net.minecraft;

public class class_2244 extends class_2383 implements class_2343 {
    public static final class_2754<class_2742> field_9967 = class_2741.field_12483;
    public static final class_2746 field_9968 = class_2741.field_12528;
    private final class_1767 color;

    public class_2244(class_1767 color, class_4970.class_2251 p) {
        super(p);
        this.color = color;
        method_9590(method_9564().method_11657(field_9967, class_2742.field_12557).method_11657(field_9968, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11177, field_9967, field_9968); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }
}
