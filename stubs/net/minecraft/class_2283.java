// Stand-in for Minecraft's ChorusPlantBlock (1.20.1, intermediary class_2283), written from the mod's calls.
package net.minecraft;

public class class_2283 extends class_2429 {
    public class_2283(class_4970.class_2251 p) {
        super(p);
        class_2680 s = method_9564();
        for (class_2746 b : field_11329.values()) s = s.method_11657(b, false);
        method_9590(s);
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(field_11332, field_11335, field_11331, field_11328, field_11327, field_11330);
    }

    public class_2680 method_9759(class_1922 level, class_2338 pos) {
        class_2680 s = method_9564();
        for (class_2350 d : class_2350.values()) {
            class_2680 n = level.method_8320(pos.method_10093(d));
            s = s.method_11657(field_11329.get(d), n.method_27852(this) || n.method_27852(class_2246.field_10528)
                    || d == class_2350.field_11033 && n.method_27852(class_2246.field_10471));
        }
        return s;
    }
}
