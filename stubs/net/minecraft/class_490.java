// Stand-in for Minecraft's InventoryScreen (1.20.1, intermediary class_490), written from the mod's calls.
package net.minecraft;

public class class_490 extends class_437 {
    public class_490(class_1657 player) { super(class_2561.method_43471("container.crafting")); }

    /** renderEntityInInventoryFollowsMouse: the entity through the entity renderers, scaled at (x, y). */
    public static void method_2486(class_332 g, int x, int y, int scale, float mouseX, float mouseY, class_1309 entity) {
        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_22904(x, y, 50.0);
        pose.method_22905(scale, scale, -scale);
        class_310.method_1551().method_1561().method_3954(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, g.buffers(), 0xF000F0);
        pose.method_22909();
    }
}
