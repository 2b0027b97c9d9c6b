// Stand-in for Minecraft's WolfRenderer (1.20.1, intermediary class_969), written from the mod's calls.
package net.minecraft;

public class class_969 extends class_927<class_1493, class_624<class_1493>> {
    public class_969(class_5617.class_5618 context) {
        super(context, new class_624<class_1493>(context.method_32167(class_5602.main("wolf"))), 0.5F);
    }

    public class_2960 method_3931(class_1493 entity) { return method_4165(entity); }

    public class_2960 method_4165(class_1493 entity) { return new class_2960("textures/entity/wolf/wolf.png"); }
}
