// Stand-in for Minecraft's VexRenderer (1.20.1, intermediary class_960), written from the mod's calls.
package net.minecraft;

public class class_960 extends class_927<class_1634, class_5597<class_1634>> {
    public class_960(class_5617.class_5618 context) { super(context, new class_5597<class_1634>(context.method_32167(class_5602.main("vex"))) { }, 0.3F); }

    public class_2960 method_3931(class_1634 entity) { return method_4144(entity); }

    public class_2960 method_4144(class_1634 entity) { return new class_2960("textures/entity/illager/vex.png"); }
}
