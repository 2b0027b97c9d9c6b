// Stand-in for Minecraft's PhantomRenderer (1.20.1, intermediary class_933), written from the mod's calls.
package net.minecraft;

public class class_933 extends class_927<class_1593, class_588<class_1593>> {
    public class_933(class_5617.class_5618 context) {
        super(context, new class_588<class_1593>(context.method_32167(class_5602.main("phantom"))), 0.75F);
    }

    public class_2960 method_3931(class_1593 entity) { return method_4090(entity); }

    public class_2960 method_4090(class_1593 entity) { return new class_2960("textures/entity/phantom.png"); }
}
