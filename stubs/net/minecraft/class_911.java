// Stand-in for Minecraft's RavagerRenderer (1.20.1, intermediary class_911), written from the mod's calls.
package net.minecraft;

public class class_911 extends class_927<class_1584, class_5597<class_1584>> {
    public class_911(class_5617.class_5618 context) { super(context, new class_5597<class_1584>(context.method_32167(class_5602.main("ravager"))) { }, 1.1F); }

    public class_2960 method_3931(class_1584 entity) { return method_3984(entity); }

    public class_2960 method_3984(class_1584 entity) { return new class_2960("textures/entity/illager/ravager.png"); }
}
