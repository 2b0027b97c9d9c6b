// Stand-in for Minecraft's ChickenRenderer (1.20.1, intermediary class_882), written from the mod's calls.
package net.minecraft;

public class class_882 extends class_927<class_1428, class_558<class_1428>> {
    public class_882(class_5617.class_5618 context) {
        super(context, new class_558<class_1428>(context.method_32167(class_5602.main("chicken"))), 0.3F);
    }

    public class_2960 method_3931(class_1428 entity) { return method_3892(entity); }

    public class_2960 method_3892(class_1428 entity) { return new class_2960("textures/entity/chicken.png"); }
}
