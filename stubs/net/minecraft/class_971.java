// Stand-in for Minecraft's ZombieVillagerRenderer (1.20.1, intermediary class_971), written from the mod's calls.
package net.minecraft;

public class class_971 extends class_927<class_1641, class_572<class_1641>> {
    public class_971(class_5617.class_5618 context) {
        super(context, new class_572<class_1641>(context.method_32167(class_5602.main("zombie_villager"))), 0.5F);
        // The game also adds profession, held-item and head-item layers.
        method_4046(new class_970<>(this, new class_572<>(context.method_32167(class_5602.field_27579)), new class_572<>(context.method_32167(class_5602.field_27580)), context.method_48481()));
    }

    public class_2960 method_3931(class_1641 entity) { return new class_2960("textures/entity/zombie_villager/zombie_villager.png"); }
}
