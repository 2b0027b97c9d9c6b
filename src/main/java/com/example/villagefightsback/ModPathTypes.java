package com.example.villagefightsback;

import com.example.villagefightsback.mixin.BlockPathTypesInvoker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.minecraft.class_7;

import sun.misc.Unsafe;

/**
 * Adds an {@link #ALLY_PASSABLE} path type (default malus {@code -1.0F}) to the block path type
 * enum and appends it to the enum's cached values array, so {@link class_7#values()} includes it.
 */
public final class ModPathTypes {
    private ModPathTypes() {}

    /** Created and appended to the enum's values by {@link #create}. */
    public static final class_7 ALLY_PASSABLE = create();

    /** Forces this class's static initializer to run. */
    public static void init() {}

    /**
     * The new constant takes the current values().length as its ordinal, so it follows the last
     * existing constant. For example, with 20 constants it gets ordinal 20 and becomes grown[20].
     */
    private static class_7 create() {
        class_7[] cached = class_7.values();
        class_7 passable = BlockPathTypesInvoker.tvfb$create(
                "THEVILLAGEFIGHTSBACK_ALLY_PASSABLE",
                cached.length,
                -1.0F);
        appendToValues(cached, passable);
        return passable;
    }

    /**
     * Replaces the enum's static values array with a copy that has {@code added} appended,
     * writing it through {@code Unsafe} since the field is final. Failures are only logged.
     */
    private static void appendToValues(class_7[] cached, class_7 added) {
        try {
            // Enum values() returns a fresh copy, so growing cached changes nothing by itself.
            // Only the field write below makes values() include the new constant.
            class_7[] grown = Arrays.copyOf(cached, cached.length + 1);
            grown[cached.length] = added;

            // Any failure here or below falls to the catch. ALLY_PASSABLE still exists, and
            // values() keeps its old length.
            Field valuesField = valuesField();
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            unsafe.putObject(unsafe.staticFieldBase(valuesField), unsafe.staticFieldOffset(valuesField), grown);
        } catch (ReflectiveOperationException | RuntimeException e) {
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] Could not add {} to BlockPathTypes.values();"
                            + " the smart door still works, since passability is decided by the per-mob malus map.",
                    added.name(),
                    e);
        }
    }

    /**
     * Finds the enum's values array field by shape (the static {@code class_7[]} field) rather
     * than by name.
     */
    private static Field valuesField() throws NoSuchFieldException {
        for (Field field : class_7.class.getDeclaredFields()) {
            // Takes the first static field of the array type, which relies on the enum declaring
            // only one such field.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == class_7[].class) {
                return field;
            }
        }
        // This is a checked reflective exception, so appendToValues logs it and class
        // initialization goes on.
        throw new NoSuchFieldException("no BlockPathTypes[] field on the enum");
    }
}
