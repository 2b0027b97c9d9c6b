// Stand-in for Minecraft's SalmonRenderer (1.20.1, intermediary class_938), written from the mod's calls.
package net.minecraft;

public class class_938 extends class_927<class_1462, class_599<class_1462>> {
    public class_938(class_5617.class_5618 context) {
        super(context, new class_599<class_1462>(context.method_32167(class_5602.main("salmon"))), 0.4F);
    }

    public class_2960 method_3931(class_1462 entity) { return method_4101(entity); }

    public class_2960 method_4101(class_1462 entity) { return new class_2960("textures/entity/fish/salmon.png"); }
}
