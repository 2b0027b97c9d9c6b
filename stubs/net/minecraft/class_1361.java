// Stand-in for Minecraft's LookAtPlayerGoal (1.20.1, intermediary class_1361), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 field_6211;
    protected final float field_6213;
    protected final Class<? extends class_1309> field_6212;
    protected class_1297 field_6210;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> type, float distance) {
        this.field_6211 = mob;
        this.field_6212 = type;
        this.field_6213 = distance;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    public boolean method_6264() {
        if (field_6211.method_6051().method_43057() >= 0.02F) return false;
        // The game always replaces the current target with its search result, and its search box
        // grows only 3 vertically and applies targeting conditions.
        field_6210 = field_6211.method_5968();
        if (field_6210 == null) {
            double best = field_6213 * field_6213;
            for (class_1309 e : field_6211.method_37908().method_8390(field_6212, field_6211.method_5829().method_1014(field_6213), e -> e != field_6211 && e.method_5805())) {
                double d = field_6211.method_5858(e);
                if (d <= best) {
                    best = d;
                    field_6210 = e;
                }
            }
        }
        return field_6210 != null;
    }

    public boolean method_6266() {
        return field_6210.method_5805() && field_6211.method_5858(field_6210) <= field_6213 * field_6213 && lookTime > 0;
    }

    public void method_6269() {
        lookTime = method_38847(40 + field_6211.method_6051().method_43048(40));
    }

    public void method_6270() {
        field_6210 = null;
    }

    public void method_6268() {
        if (field_6210.method_5805()) field_6211.method_5988().method_20248(field_6210.method_23317(), field_6210.method_23320(), field_6210.method_23321());
        lookTime--;
    }
}
