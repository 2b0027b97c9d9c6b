// Stand-in for Minecraft's Evoker (1.20.1, intermediary class_1564), written from the mod's calls.
package net.minecraft;

public class class_1564 extends class_1543 {
    private int nextSummon;

    public class_1564(class_1299<? extends class_1564> type, class_1937 level) {
        super(type, level);
        field_6194 = 10;
    }

    protected void method_5959() {
        super.method_5959();
        goals(this, 0.0, class_1657.class, class_3988.class, class_1439.class);
        field_6201.method_6277(4, new class_1352() {
            public boolean method_6264() {
                // Casts whenever fewer than eight vexes are near; Minecraft casts only if a random
                // 1 to 8 exceeds that count.
                return method_5968() != null && field_6012 >= nextSummon && method_37908() instanceof class_3218 level
                        && level.method_8390(class_1634.class, method_5829().method_1014(16.0), e -> true).size() < 8;
            }

            public void method_6269() {
                nextSummon = field_6012 + 340;
                summonVexes((class_3218) method_37908());
            }
        });
    }

    private void summonVexes(class_3218 level) {
        for (int i = 0; i < 3; i++) {
            class_2338 pos = method_24515().method_10069(-2 + method_6051().method_43048(5), 1, -2 + method_6051().method_43048(5));
            class_1634 vex = class_1299.field_6059.method_5883(level);
            if (vex == null) continue;
            vex.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
            vex.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
            vex.method_7178(this);
            vex.method_7188(pos);
            vex.method_7181(20 * (30 + method_6051().method_43048(90)));
            level.method_8649(vex);
        }
    }
}
