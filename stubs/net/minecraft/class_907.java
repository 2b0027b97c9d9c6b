// Stand-in for Minecraft's GuardianRenderer (1.20.1, intermediary class_907), written from the mod's calls.
package net.minecraft;

/**
 * No attack beam is drawn here, unlike the game's guardian renderer.
 */
public class class_907 extends class_927<class_1577, class_570> {
    public class_907(class_5617.class_5618 context) { this(context, 0.5F, class_5602.main("guardian")); }

    protected class_907(class_5617.class_5618 context, float shadowRadius, class_5601 layer) { super(context, new class_570(context.method_32167(layer)), shadowRadius); }

    public class_2960 method_3931(class_1577 entity) { return method_3976(entity); }

    public class_2960 method_3976(class_1577 entity) { return new class_2960("textures/entity/guardian.png"); }
}
