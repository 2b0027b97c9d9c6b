// Stand-in for Minecraft's RandomLookAroundGoal (1.20.1, intermediary class_1376), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double relX;
    private double relZ;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    public boolean method_6264() {
        return mob.method_6051().method_43057() < 0.02F;
    }

    public boolean method_6266() {
        return lookTime >= 0;
    }

    public void method_6269() {
        double a = Math.PI * 2 * mob.method_6051().method_43058();
        relX = Math.cos(a);
        relZ = Math.sin(a);
        lookTime = method_38847(20 + mob.method_6051().method_43048(20));
    }

    public boolean method_38846() {
        return true;
    }

    public void method_6268() {
        lookTime--;
        mob.method_5988().method_20248(mob.method_23317() + relX, mob.method_23320(), mob.method_23321() + relZ);
    }
}
