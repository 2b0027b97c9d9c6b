// Stand-in for Minecraft's AllayRenderer (1.20.1, intermediary class_7310), written from the mod's calls.
package net.minecraft;

public class class_7310 extends class_927<class_7298, class_7308> {
    public class_7310(class_5617.class_5618 context) {
        super(context, new class_7308(context.method_32167(class_5602.main("allay"))), 0.4F);
        method_4046(new class_989<>(this, context.method_43338()));
    }

    public class_2960 method_3931(class_7298 entity) { return new class_2960("textures/entity/allay/allay.png"); }
}
