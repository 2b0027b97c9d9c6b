// Stand-in for Minecraft's EndermanRenderer (1.20.1, intermediary class_894), written from the mod's calls.
package net.minecraft;

public class class_894 extends class_927<class_1560, class_566<class_1560>> {
    public class_894(class_5617.class_5618 context) {
        super(context, new class_566<class_1560>(context.method_32167(class_5602.main("enderman"))), 0.5F);
    }

    public class_2960 method_3931(class_1560 entity) { return method_3912(entity); }

    public class_2960 method_3912(class_1560 entity) { return new class_2960("textures/entity/enderman/enderman.png"); }
}
