// Stand-in for Minecraft's SkeletonRenderer (1.20.1, intermediary class_946), written from the mod's calls.
package net.minecraft;

public class class_946 extends class_927<class_1547, class_606<class_1547>> {
    public class_946(class_5617.class_5618 context) {
        super(context, new class_606<class_1547>(context.method_32167(class_5602.main("skeleton"))), 0.5F);
        // Only armour here; the game also draws held and head items.
        method_4046(new class_970<>(this, new class_606<>(context.method_32167(class_5602.field_27579)), new class_606<>(context.method_32167(class_5602.field_27580)), context.method_48481()));
    }

    public class_2960 method_3931(class_1547 entity) { return method_4119(entity); }

    public class_2960 method_4119(class_1547 entity) { return new class_2960("textures/entity/skeleton/skeleton.png"); }
}
