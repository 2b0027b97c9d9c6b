// Stand-in for Minecraft's DiggerItem (1.20.1, intermediary class_1766), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1766 extends class_1831 {
    private final class_6862<class_2248> blocks;
    protected final float field_7940;
    private final Multimap<class_1320, class_1322> modifiers;

    public class_1766(float damage, float speed, class_1832 tier, class_6862<class_2248> blocks, class_1793 props) {
        super(tier, props);
        this.blocks = blocks;
        field_7940 = tier.method_8027();
        // Keeps no attack damage to read back; the game's class stores damage plus the tier bonus
        // and returns it from a getter.
        modifiers = weapon(damage + tier.method_8028(), speed);
    }

    static Multimap<class_1320, class_1322> weapon(double damage, double speed) {
        return ImmutableMultimap.of(
                class_5134.field_23721, new class_1322(field_8006, "Tool modifier", damage, class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(field_8001, "Tool modifier", speed, class_1322.class_1323.field_6328));
    }

    public float method_7865(class_1799 stack, class_2680 state) { return state.method_26164(blocks) ? field_7940 : 1.0F; }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20235(class_1304.field_6173));
        return true;
    }

    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) {
        if (!level.method_8608() && state.method_26214(level, pos) != 0.0F) stack.method_7956(1, miner, e -> e.method_20235(class_1304.field_6173));
        return true;
    }

    public boolean method_7856(class_2680 state) {
        int l = method_8022().method_8024();
        if (l < 3 && state.method_26164(class_3481.field_33717) || l < 2 && state.method_26164(class_3481.field_33718)
                || l < 1 && state.method_26164(class_3481.field_33719)) return false;
        return state.method_26164(blocks);
    }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? modifiers : super.method_7844(slot);
    }
}
