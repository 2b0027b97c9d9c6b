// Stand-in for Minecraft's CatRenderer (1.20.1, intermediary class_929), written from the mod's calls.
package net.minecraft;

public class class_929 extends class_927<class_1451, class_3680<class_1451>> {
    public class_929(class_5617.class_5618 context) {
        super(context, new class_3680<class_1451>(context.method_32167(class_5602.main("cat"))), 0.4F);
    }

    public class_2960 method_3931(class_1451 entity) { return method_4078(entity); }

    public class_2960 method_4078(class_1451 entity) { return new class_2960("textures/entity/cat/tabby.png"); }
}
