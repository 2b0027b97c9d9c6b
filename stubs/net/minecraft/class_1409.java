// Stand-in for Minecraft's GroundPathNavigation (1.20.1, intermediary class_1409), written from the mod's calls.
package net.minecraft;

/**
 * Unlike the game, path targets in mid-air are not lowered to the ground first.
 */
public class class_1409 extends class_1408 {
    public class_1409(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    protected class_13 method_6336(int maxVisitedNodes) {
        field_6678 = new class_14();
        field_6678.method_15(true);
        return new class_13(field_6678, maxVisitedNodes);
    }

    public void method_6363(boolean canOpenDoors) {
        field_6678.method_14(canOpenDoors);
    }

    public void method_35139(boolean canPassDoors) {
        field_6678.method_15(canPassDoors);
    }
}
