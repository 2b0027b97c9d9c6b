// Stand-in for Minecraft's VindicatorRenderer (1.20.1, intermediary class_962), written from the mod's calls.
package net.minecraft;

public class class_962 extends class_926<class_1632> {
    public class_962(class_5617.class_5618 context) { super(context, "vindicator"); }

    public class_2960 method_3931(class_1632 entity) { return method_4147(entity); }

    public class_2960 method_4147(class_1632 entity) { return new class_2960("textures/entity/illager/vindicator.png"); }
}
