// Stand-in for Minecraft's PillagerRenderer (1.20.1, intermediary class_934), written from the mod's calls.
package net.minecraft;

public class class_934 extends class_926<class_1604> {
    public class_934(class_5617.class_5618 context) { super(context, "pillager"); }

    public class_2960 method_3931(class_1604 entity) { return method_4092(entity); }

    public class_2960 method_4092(class_1604 entity) { return new class_2960("textures/entity/illager/pillager.png"); }
}
