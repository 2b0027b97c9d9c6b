// Stand-in for Minecraft's RandomStrollGoal (1.20.1, intermediary class_1379), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1314 field_6566;
    protected final double field_6567;
    protected int field_6564;
    protected class_243 wanted;

    public class_1379(class_1314 mob, double speed) {
        this(mob, speed, 120);
    }

    public class_1379(class_1314 mob, double speed, int interval) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        this.field_6564 = interval;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    public boolean method_6264() {
        // The game's goal also refuses to start once the mob has been idle for 100 ticks or more,
        // and this stub skips that check.
        if (field_6566.method_5782() || field_6566.method_6051().method_43048(method_38848(field_6564)) != 0) return false;
        wanted = method_6302();
        return wanted != null;
    }

    protected class_243 method_6302() {
        return class_5532.method_31510(field_6566, 10, 7);
    }

    public boolean method_6266() {
        return !field_6566.method_5942().method_6357() && !field_6566.method_5782();
    }

    public void method_6269() {
        field_6566.method_5942().method_6337(wanted.field_1352, wanted.field_1351, wanted.field_1350, field_6567);
    }

    public void method_6270() {
        field_6566.method_5942().method_6340();
    }
}
