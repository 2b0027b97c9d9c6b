// Stand-in for Minecraft's WitchRenderer (1.20.1, intermediary class_965), written from the mod's calls.
package net.minecraft;

public class class_965 extends class_927<class_1640, class_620<class_1640>> {
    public class_965(class_5617.class_5618 context) {
        super(context, new class_620<class_1640>(context.method_32167(class_5602.main("witch"))), 0.5F);
    }

    public class_2960 method_3931(class_1640 entity) { return method_4154(entity); }

    public class_2960 method_4154(class_1640 entity) { return new class_2960("textures/entity/witch.png"); }

    /**
     * Render never calls this; unlike the game, witches stay unscaled.
     */
    protected void method_4157(class_1640 entity, class_4587 pose, float partialTick) { pose.method_22905(0.9375F, 0.9375F, 0.9375F); }
}
