/*
 * Runs inside the ModStart base and checks two things: how many entries carrying the mod's id sit
 * in each shared registry, and how many listener classes the event bus has recorded. The exact
 * numbers fail the test whenever content or listeners are added or removed without updating them.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.ModRegistry;

import java.lang.reflect.Field;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** J01: the start registers all content and every listener class. */
class StartTest extends ModStart {
    /**
     * Counts only values whose registry key has a method_12836 equal to MODID, so entries from
     * other namespaces in the same registry are left out.
     */
    private static <T> long ours(ModRegistry<T> registry) {
        return registry.getValues().stream()
                .filter(v -> registry.getKey(v).method_12836().equals(TheVillageFightsBack.MODID)).count();
    }

    @Test
    void startFillsTheRegistries() {
        // Exact totals: each new or removed block, item, entity type and so on must be mirrored in
        // these numbers.
        assertEquals(284, ours(ModRegistries.BLOCKS));
        assertEquals(373, ours(ModRegistries.ITEMS));
        assertEquals(46, ours(ModRegistries.ENTITY_TYPES));
        assertEquals(3, ours(ModRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(9, ours(ModRegistries.MOB_EFFECTS));
        assertEquals(5, ours(ModRegistries.POTIONS));
        assertEquals(3, ours(ModRegistries.ENCHANTMENTS));
        assertEquals(3, ours(ModRegistries.PARTICLE_TYPES));
        assertEquals(1, ours(ModRegistries.POI_TYPES));
        assertEquals(1, ours(ModRegistries.VILLAGER_PROFESSIONS));
        // An unknown id is no entity type, not the registry's default pig.
        assertEquals(null, ModRegistries.ENTITY_TYPES.getValue(new class_2960("guardvillagers", "guard")));
    }

    @Test
    void startRegistersEveryListenerClass() throws ReflectiveOperationException {
        // REGISTERED is read through reflection; setAccessible is needed before get, and get(null)
        // reads it as a static field.
        Field registered = EventBus.class.getDeclaredField("REGISTERED");
        registered.setAccessible(true);
        // Being a Set, a class registered twice still counts once toward the 76.
        assertEquals(76, ((Set<?>) registered.get(null)).size());
        assertTrue(EventBus.hasListeners(com.example.villagefightsback.platform.event.CommandEvent.class));
    }
}
