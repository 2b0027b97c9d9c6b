/*
 * Marks effect types, each being the class_1291 that method_5579 returns from a class_1293
 * instance, in a weak-keyed set. A later check therefore answers true for any instance of a marked
 * type.
 */
package com.example.villagefightsback.platform;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1291;
import net.minecraft.class_1293;

public final class UncurableEffects {

    private UncurableEffects() {}

    private static final Set<class_1291> UNCURABLE =
            Collections.newSetFromMap(new WeakHashMap<>());

    public static void mark(class_1293 instance) {
        UNCURABLE.add(instance.method_5579());
    }

    public static boolean isUncurable(class_1291 effect) {
        return UNCURABLE.contains(effect);
    }
}
