// Stand-in for Minecraft's Item (1.20.1, intermediary class_1792), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    final int maxStackSize, maxDamage;
    final class_1792 craftingRemainingItem;
    final class_1814 rarity;
    final class_4174 food;
    final boolean fireResistant;
    private String descriptionId;

    public class_1792(class_1793 p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        craftingRemainingItem = p.remainder;
        rarity = p.rarity;
        food = p.food;
        fireResistant = p.fireResistant;
    }

    public class_1792 method_8389() { return this; }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (food == null) return class_1271.method_22430(stack);
        if (!player.method_7332(food.method_19233())) return class_1271.method_22431(stack);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    public class_1269 method_7884(class_1838 ctx) { return class_1269.field_5811; }

    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        return food != null ? entity.method_18866(level, stack) : stack;
    }

    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {}

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }

    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) { return false; }

    public float method_7865(class_1799 stack, class_2680 state) { return 1.0F; }

    public boolean method_7856(class_2680 state) { return false; }

    public class_1839 method_7853(class_1799 stack) { return food != null ? class_1839.field_8950 : class_1839.field_8952; }

    /**
     * Edible items always take 32 ticks here; Minecraft gives fast food 16.
     */
    public int method_7881(class_1799 stack) { return food == null ? 0 : 32; }

    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {}

    public boolean method_7886(class_1799 stack) { return stack.method_7942(); }

    public boolean method_24358() { return fireResistant; }

    public int method_7837() { return 0; }

    public boolean method_7870(class_1799 stack) { return maxStackSize == 1 && maxDamage > 0; }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { return ImmutableMultimap.of(); }

    public boolean method_19263() { return food != null; }

    public class_4174 method_19264() { return food; }

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); }

    public String method_7866(class_1799 stack) { return method_7876(); }

    public String method_7876() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            descriptionId = id == null ? "item.unregistered_sadface" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }

    /**
     * Gives the full namespaced registry id, where Minecraft's Item.toString gives only the path.
     */
    public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        int maxStackSize = 64, maxDamage;
        class_1792 remainder;
        class_1814 rarity = class_1814.field_8906;
        class_4174 food;
        boolean fireResistant;

        public class_1793 method_19265(class_4174 food) { this.food = food; return this; }

        /**
         * Sets the stack size even when durability was already set, where Minecraft throws.
         */
        public class_1793 method_7889(int max) { maxStackSize = max; return this; }

        public class_1793 method_7898(int durability) { return maxDamage == 0 ? method_7895(durability) : this; }

        public class_1793 method_7895(int durability) { maxDamage = durability; maxStackSize = 1; return this; }

        public class_1793 method_7896(class_1792 item) { remainder = item; return this; }

        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }

        public class_1793 method_24359() { fireResistant = true; return this; }
    }
}
