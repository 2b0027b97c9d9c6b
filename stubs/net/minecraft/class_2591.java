// Stand-in for Minecraft's BlockEntityType (1.20.1, intermediary class_2591), written from the mod's calls.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = class_2378.method_10226(class_7923.field_41181, "chest", class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null));

    private final class_5559<? extends T> factory;

    /**
     * Only the factory is kept, and the block set and data type are dropped, while the game keeps
     * the block set to decide which block states this type is valid for.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> validBlocks, Type<?> dataType) {
        this.factory = factory;
    }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.method_32267(pos, state); }
    public static class_2960 method_11033(class_2591<?> type) { return class_7923.field_41181.method_10221(type); }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T method_32267(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> validBlocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(Type<?> dataType) { return new class_2591<>(factory, validBlocks, dataType); }
    }
}
