// Stand-in for Minecraft's CreeperRenderer (1.20.1, intermediary class_887), written from the mod's calls.
package net.minecraft;

public class class_887 extends class_927<class_1548, class_562<class_1548>> {
    public class_887(class_5617.class_5618 context) {
        super(context, new class_562<class_1548>(context.method_32167(class_5602.main("creeper"))), 0.5F);
    }

    public class_2960 method_3931(class_1548 entity) { return method_3899(entity); }

    public class_2960 method_3899(class_1548 entity) { return new class_2960("textures/entity/creeper/creeper.png"); }
}
