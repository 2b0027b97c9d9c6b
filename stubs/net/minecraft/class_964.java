// Stand-in for Minecraft's WitherBossRenderer (1.20.1, intermediary class_964), written from the mod's calls.
package net.minecraft;

public class class_964 extends class_927<class_1528, class_621<class_1528>> {
    public class_964(class_5617.class_5618 context) {
        super(context, new class_621<class_1528>(context.method_32167(class_5602.main("wither"))), 1.0F);
    }

    public class_2960 method_3931(class_1528 entity) { return method_4153(entity); }

    public class_2960 method_4153(class_1528 entity) { return new class_2960("textures/entity/wither/wither.png"); }
}
