// Stand-in for Minecraft's CowRenderer (1.20.1, intermediary class_884), written from the mod's calls.
package net.minecraft;

public class class_884 extends class_927<class_1430, class_560<class_1430>> {
    public class_884(class_5617.class_5618 context) {
        super(context, new class_560<class_1430>(context.method_32167(class_5602.main("cow"))), 0.7F);
    }

    public class_2960 method_3931(class_1430 entity) { return method_3895(entity); }

    public class_2960 method_3895(class_1430 entity) { return new class_2960("textures/entity/cow/cow.png"); }
}
