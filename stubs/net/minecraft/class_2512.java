// Stand-in for Minecraft's NbtUtils (1.20.1, intermediary class_2512), written from the mod's calls.
package net.minecraft;

import java.util.Optional;

public final class class_2512 {
    public static class_2680 method_10681(class_7225<class_2248> blocks, class_2487 tag) {
        if (!tag.method_10573("Name", 8)) return class_2246.field_10124.method_9564();
        Optional<class_6880.class_6883<class_2248>> holder = blocks.method_46746(class_5321.method_29179(class_7924.field_41254, new class_2960(tag.method_10558("Name"))));
        if (holder.isEmpty()) return class_2246.field_10124.method_9564();
        class_2248 block = holder.get().comp_349();
        class_2680 state = block.method_9564();
        class_2487 props = tag.method_10562("Properties");
        for (String name : props.method_10541()) {
            class_2769<?> property = block.method_9595().method_11663(name);
            // A value that the property cannot parse is skipped silently here; the game skips it
            // too but also logs a warning.
            if (property != null) state = set(state, property, props.method_10558(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 set(class_2680 state, class_2769<T> property, String value) {
        Optional<T> v = property.method_11900(value);
        return v.isPresent() ? state.method_11657(property, v.get()) : state;
    }
}
