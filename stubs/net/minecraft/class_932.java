// Stand-in for Minecraft's PigRenderer (1.20.1, intermediary class_932), written from the mod's calls.
package net.minecraft;

public class class_932 extends class_927<class_1452, class_587<class_1452>> {
    public class_932(class_5617.class_5618 context) {
        super(context, new class_587<class_1452>(context.method_32167(class_5602.main("pig"))), 0.7F);
    }

    public class_2960 method_3931(class_1452 entity) { return method_4087(entity); }

    public class_2960 method_4087(class_1452 entity) { return new class_2960("textures/entity/pig/pig.png"); }
}
