// Stand-in for Minecraft's SwordItem (1.20.1, intermediary class_1829), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.Multimap;

public class class_1829 extends class_1831 {
    private final Multimap<class_1320, class_1322> modifiers;

    public class_1829(class_1832 tier, int damage, float speed, class_1793 props) {
        super(tier, props);
        modifiers = class_1766.weapon(damage + tier.method_8028(), speed);
    }

    /**
     * Blocks in Minecraft's sword-efficient tag get 1.5 there but only 1.0 in this stub.
     */
    public float method_7865(class_1799 stack, class_2680 state) {
        return state.method_27852(class_2246.field_10343) ? 15.0F : 1.0F;
    }

    public boolean method_7856(class_2680 state) { return state.method_27852(class_2246.field_10343); }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(1, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }

    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) {
        if (state.method_26214(level, pos) != 0.0F) stack.method_7956(2, miner, e -> e.method_20235(class_1304.field_6173));
        return true;
    }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? modifiers : super.method_7844(slot);
    }
}
