// Stand-in for Minecraft's PanicGoal (1.20.1, intermediary class_1374), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1374 extends class_1352 {
    protected final class_1314 field_6549;
    protected final double field_6548;
    protected class_243 pos;

    public class_1374(class_1314 mob, double speed) {
        this.field_6549 = mob;
        this.field_6548 = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    public boolean method_6264() {
        // Unlike the game's PanicGoal, freezing is ignored here and a burning mob never looks for
        // water.
        if (field_6549.method_6065() == null && !field_6549.method_5809()) return false;
        pos = class_5532.method_31510(field_6549, 5, 4);
        return pos != null;
    }

    public void method_6269() {
        field_6549.method_5942().method_6337(pos.field_1352, pos.field_1351, pos.field_1350, field_6548);
    }

    public boolean method_6266() {
        return !field_6549.method_5942().method_6357();
    }
}
