// Stand-in for Minecraft's Brain (1.20.1, intermediary class_4095), written from the mod's calls.
package net.minecraft;

import com.mojang.serialization.Dynamic;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Optional<?>> memories = new HashMap<>();

    public class_4095(Collection<? extends class_4140<?>> memoryTypes) {
        for (class_4140<?> type : memoryTypes) memories.put(type, Optional.empty());
    }

    /**
     * Sensor types are ignored; Minecraft builds the brain's sensors from them.
     */
    public static <E extends class_1309> class_5303<E> method_28311(Collection<? extends class_4140<?>> memoryTypes, Collection<?> sensorTypes) {
        return new class_5303<>(memoryTypes);
    }

    public boolean method_18896(class_4140<?> type) {
        return memories.containsKey(type);
    }

    public void method_18875(class_4140<?> type) {
        if (method_18896(type)) memories.put(type, Optional.empty());
    }

    public <U> void method_18878(class_4140<U> type, U value) {
        if (method_18896(type)) memories.put(type, Optional.ofNullable(value));
    }

    /**
     * An unregistered type gives empty here, where Minecraft throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) {
        return (Optional<U>) memories.getOrDefault(type, Optional.empty());
    }

    public boolean method_18876(class_4140<?> type, class_4141 status) {
        Optional<?> value = memories.get(type);
        return value != null && (status == class_4141.field_18458 || value.isPresent() == (status == class_4141.field_18456));
    }

    // Runs the one behaviour the stand-in keeps: walking to WALK_TARGET (MoveToTargetSink).
    public void method_19542(class_3218 level, E entity) {
        if (!(entity instanceof class_1308 mob)) return;
        Optional<class_4142> walk = method_18904(class_4140.field_18445);
        if (walk.isEmpty()) return;
        class_243 t = walk.get().method_19094();
        if (mob.method_19538().method_1025(t) <= Math.max(1.0, walk.get().method_19096() * walk.get().method_19096())) {
            method_18875(class_4140.field_18445);
            mob.method_5942().method_6340();
        } else if (mob.method_5942().method_6357() || !mob.method_5942().method_6345().method_48().equals(new class_2338(class_3532.method_15357(t.field_1352), class_3532.method_15357(t.field_1351), class_3532.method_15357(t.field_1350)))) {
            mob.method_5942().method_6337(t.field_1352, t.field_1351, t.field_1350, walk.get().method_19095());
        }
    }

    public static class class_5303<E extends class_1309> {
        private final Collection<? extends class_4140<?>> memoryTypes;

        class_5303(Collection<? extends class_4140<?>> memoryTypes) {
            this.memoryTypes = memoryTypes;
        }

        /**
         * Saved memories in the dynamic are ignored, so each brain starts empty; Minecraft reads
         * them back.
         */
        public class_4095<E> method_28335(Dynamic<?> dynamic) {
            return new class_4095<>(memoryTypes);
        }
    }
}
