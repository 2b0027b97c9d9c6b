// Stand-in for Minecraft's ElderGuardianRenderer (1.20.1, intermediary class_893), written from the mod's calls.
package net.minecraft;

public class class_893 extends class_907 {
    public class_893(class_5617.class_5618 context) { super(context, 1.2F, class_5602.main("elder_guardian")); }

    public class_2960 method_3976(class_1577 entity) { return new class_2960("textures/entity/guardian_elder.png"); }
}
