// Stand-in for Minecraft's IronGolemRenderer (1.20.1, intermediary class_913), written from the mod's calls.
package net.minecraft;

public class class_913 extends class_927<class_1439, class_574<class_1439>> {
    public class_913(class_5617.class_5618 context) {
        super(context, new class_574<class_1439>(context.method_32167(class_5602.main("iron_golem"))), 0.7F);
    }

    public class_2960 method_3931(class_1439 entity) { return method_3987(entity); }

    public class_2960 method_3987(class_1439 entity) { return new class_2960("textures/entity/iron_golem/iron_golem.png"); }
}
