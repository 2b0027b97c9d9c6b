// Stand-in for Minecraft's ZombieRenderer (1.20.1, intermediary class_3886), written from the mod's calls.
package net.minecraft;

/**
 * Extends class_927 directly, so the shaking Minecraft adds for zombies converting under water is
 * not added here.
 */
public class class_3886 extends class_927<class_1642, class_623<class_1642>> {
    public class_3886(class_5617.class_5618 context) {
        super(context, new class_623<class_1642>(context.method_32167(class_5602.main("zombie"))), 0.5F);
        method_4046(new class_970<>(this, new class_623<>(context.method_32167(class_5602.field_27579)), new class_623<>(context.method_32167(class_5602.field_27580)), context.method_48481()));
    }

    public class_2960 method_3931(class_1642 entity) { return method_4163(entity); }

    public class_2960 method_4163(class_1642 entity) { return new class_2960("textures/entity/zombie/zombie.png"); }
}
