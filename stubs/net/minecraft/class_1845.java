// Stand-in for Minecraft's PotionBrewing (1.20.1, intermediary class_1845), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1845 {
    private static final List<class_1846<class_1842>> field_8959 = new ArrayList<>();

    private static void method_8074(class_1842 from, class_1792 ingredient, class_1842 to) {
        field_8959.add(new class_1846<>(from, class_1856.method_8091(ingredient), to));
    }

    /**
     * Only potion mixes are tried here; Minecraft also checks container mixes that turn the bottle
     * into another item.
     */
    public static class_1799 method_8078(class_1799 ingredient, class_1799 potion) {
        if (!potion.method_7960()) {
            class_1842 p = class_1844.method_8063(potion);
            for (class_1846<class_1842> mix : field_8959) {
                if (mix.from == p && mix.ingredient.test(ingredient)) return class_1844.method_8061(new class_1799(potion.method_7909()), mix.to);
            }
        }
        return potion;
    }

    static class class_1846<T> {
        final T from, to;
        final class_1856 ingredient;

        class_1846(T from, class_1856 ingredient, T to) {
            this.from = from;
            this.ingredient = ingredient;
            this.to = to;
        }
    }
}
