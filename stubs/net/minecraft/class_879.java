// Stand-in for Minecraft's BatRenderer (1.20.1, intermediary class_879), written from the mod's calls.
package net.minecraft;

public class class_879 extends class_927<class_1420, class_553> {
    public class_879(class_5617.class_5618 context) {
        super(context, new class_553(context.method_32167(class_5602.main("bat"))), 0.25F);
    }

    public class_2960 method_3931(class_1420 entity) { return method_3883(entity); }

    public class_2960 method_3883(class_1420 entity) { return new class_2960("textures/entity/bat.png"); }
}
