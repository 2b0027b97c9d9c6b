// Stand-in for Minecraft's TntBlock (1.20.1, intermediary class_2530), written from the mod's calls.
package net.minecraft;

/** TNT: lit with flint and steel it becomes primed TNT owned by whoever lit it. */
public class class_2530 extends class_2248 {
    public class_2530(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        if (!stack.method_31574(class_1802.field_8884)) return super.method_9534(state, level, pos, player, hand, hit);
        if (!level.method_8608()) level.method_8649(new class_1541(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player));
        level.method_8652(pos, class_2246.field_10124.method_9564(), 11);
        if (!player.method_7337()) stack.method_7956(1, player, p -> { });
        return class_1269.method_29236(level.method_8608());
    }
}
