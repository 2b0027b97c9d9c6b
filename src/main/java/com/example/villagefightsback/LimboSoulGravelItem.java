/*
 * Item for ModBlocks.LIMBO_GRAVEL that can also carry a bound soul record in a "LimboHold"
 * compound sub-tag. of() copies an entry's token, creature, origin dimension, name, type, max
 * health and storm flag into that tag. The static readers fetch those fields back and return null
 * or "" when the tag is absent. The display name and tooltip read the same tag, so a stack built
 * by of() shows the soul's name and its storm or soul text.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

/**
 * The item form of a Limbo Soul Gravel block. The bound soul is stored in a "LimboHold" sub-tag.
 */
public class LimboSoulGravelItem extends class_1747 {

    /**
     * Key of the sub-tag holding every bound-soul field; isSoulGravel and all readers look only
     * here.
     */
    private static final String HOLD = "LimboHold";

    public LimboSoulGravelItem(class_1792.class_1793 properties) {
        super(ModBlocks.LIMBO_GRAVEL.get(), properties);
    }

    /** Build a soul gravel item bound to a limbo entry. */
    public static class_1799 of(LimboData.Entry e) {
        class_1799 stack = new class_1799(ModBlocks.LIMBO_SOUL_GRAVEL.get());
        class_2487 t = stack.method_7911(HOLD);
        t.method_25927("token", e.token);
        t.method_25927("creature", e.creature);
        t.method_10582("dim", e.originDim.method_29177().toString());
        // A null e.name is stored as "", which method_7864 treats the same as having no name.
        t.method_10582("name", e.name == null ? "" : e.name);
        t.method_10582("type", e.typeId);
        t.method_10548("maxhp", e.maxHealth);
        t.method_10556("storm", e.stormPart);
        return stack;
    }

    public static boolean isSoulGravel(class_1799 stack) {
        // All three conditions must hold, so a plain LimboSoulGravelItem stack without the sub-tag
        // does not count as soul gravel.
        return !stack.method_7960() && stack.method_7909() instanceof LimboSoulGravelItem
                && stack.method_7941(HOLD) != null;
    }

    public static class_2487 hold(class_1799 stack) {
        return stack.method_7941(HOLD);
    }

    public static UUID token(class_1799 stack) {
        class_2487 t = hold(stack);
        // Returns null both when the sub-tag is missing and when it has no token, so callers must
        // null-check.
        return t != null && t.method_25928("token") ? t.method_25926("token") : null;
    }

    public static String holdName(class_1799 stack) {
        class_2487 t = hold(stack);
        // A missing sub-tag gives "", the same value as a stored null name.
        return t == null ? "" : t.method_10558("name");
    }

    public static String typeId(class_1799 stack) {
        class_2487 t = hold(stack);
        return t == null ? "" : t.method_10558("type");
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        String n = holdName(stack);
        // With a name such as "Bob", the title becomes "Bob's Soul" styled class_124.field_1064;
        // otherwise it falls back to the item's method_7866 key.
        if (!n.isEmpty()) {
            return class_2561.method_43470(n).method_10852(class_2561.method_43470("'s Soul"))
                    .method_27692(class_124.field_1064);
        }
        return class_2561.method_43471(method_7866(stack));
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip,
            class_1836 flag) {
        class_2487 t = hold(stack);
        // Storm pieces get a two-line tooltip; every other stack, including one without the
        // sub-tag, gets the single soul line.
        if (t != null && t.method_10577("storm")) {
            tooltip.add(class_2561.method_43470("A piece of a banished Wither Storm.")
                    .method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43470("Break any piece and the whole storm returns.")
                    .method_27692(class_124.field_1063));
        } else {
            tooltip.add(class_2561.method_43470("A soul held in Limbo. Free it and it returns.")
                    .method_27692(class_124.field_1080));
        }
    }
}
