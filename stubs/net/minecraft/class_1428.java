// Stand-in for Minecraft's Chicken (1.20.1, intermediary class_1428), written from the mod's calls.
package net.minecraft;

public class class_1428 extends class_1429 {
    public int field_6739;
    public boolean field_6742;

    public class_1428(class_1299<? extends class_1428> type, class_1937 level) {
        super(type, level);
        field_6739 = field_5974.method_43048(6000) + 6000;
    }

    public void method_6007() {
        super.method_6007();
        if (!method_37908().method_8608() && method_5805() && !method_6109() && !field_6742 && --field_6739 <= 0) {
            method_5783(class_3417.field_15219, 1.0F, (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F);
            method_5706(class_1802.field_8803);
            field_6739 = field_5974.method_43048(6000) + 6000;
        }
    }

    public boolean method_6472() {
        return field_6742;
    }

    public static class_5132.class_5133 method_26882() {
        return attributes(4.0, 0.25);
    }

    /**
     * Unlike the game's chicken, no breeding, tempting or parent-following goals are added here.
     */
    protected void method_5959() {
        goals(this, 1.4);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return method_6471(level, partner);
    }

    public class_1428 method_6471(class_3218 level, class_1296 partner) {
        return class_1299.field_6132.method_5883(level);
    }
}
