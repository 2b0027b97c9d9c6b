package com.example.villagefightsback.compat;

import com.example.villagefightsback.Graves;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.platform.ModRegistries;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Reflection bridge to MCA's tombstones: its {@code TombstoneBlock} keeps the whole corpse
 * ({@code EntityData} wrapping the entity's full NBT), which this class reads, revives and clears.
 *
 * Every member resolves lazily and degrades to "unavailable" — never throws: field/class names
 * may differ between MCA versions.
 */
public final class MCATombstones {
    private MCATombstones() {}

    private static final class_2960 HEADSTONE =
            new class_2960("mca", "gravelling_headstone");
    /**
     * Tried in order. The first prefix whose classes and fields all resolve is used.
     */
    private static final String[] PREFIXES = {"forge.net.mca.", "net.mca."};

    private static boolean resolved, usable;
    private static Class<?> dataClass;
    private static Field entityDataField, computedNameField, nbtField;

    /** True iff MCA ships the gravelling headstone AND its TombstoneBlock$Data accessors resolved. */
    public static synchronized boolean available() {
        if (!resolved) {
            // Set before resolving, so a failed resolve is never retried and the fallback message
            // is logged once per session.
            resolved = true;
            usable = resolve();
            if (!usable) TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] MCA tombstones unavailable; falling back to our own memorial block.");
        }
        // Only the reflection result is cached. The headstone registry check runs on every call.
        return usable && ModRegistries.BLOCKS.containsKey(HEADSTONE);
    }

    private static boolean resolve() {
        if (!MCACompat.present()) return false;
        for (String p : PREFIXES) {
            // Success needs all three fields from one prefix. Any failure moves on to the next
            // prefix, which reassigns every field.
            try {
                dataClass = Class.forName(p + "block.TombstoneBlock$Data");
                Class<?> entityData = Class.forName(p + "block.TombstoneBlock$Data$EntityData");
                nbtField = entityData.getDeclaredField("nbt");
                nbtField.setAccessible(true);
                entityDataField = dataClass.getDeclaredField("entityData");
                entityDataField.setAccessible(true);
                computedNameField = dataClass.getDeclaredField("computedName");
                computedNameField.setAccessible(true);
                return true;
            } catch (ReflectiveOperationException | RuntimeException ignored) {}
        }
        return false;
    }

    /** True when {@code pos} holds a tombstone that is carrying someone (not the husk after a revive). */
    public static boolean isOccupiedGrave(class_3218 level,
                                          class_2338 pos) {
        if (!available()) return false;
        class_2586 be = level.method_8321(pos);
        if (be == null || !dataClass.isInstance(be)) return false;
        try {
            // The field holds an Optional. Empty means the corpse has already been raised.
            return ((Optional<?>) entityDataField.get(be)).isPresent();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Revives the corpse stored in the tombstone at {@code pos} from a copy of its NBT, then
     * empties the tombstone and destroys the block without drops. Returns false if there is no
     * corpse or anything fails.
     */
    public static boolean raise(class_3218 level, class_2338 pos) {
        if (!available()) return false;
        class_2586 be = level.method_8321(pos);
        if (be == null || !dataClass.isInstance(be)) return false;
        try {
            Object stored = ((Optional<?>) entityDataField.get(be)).orElse(null);
            if (stored == null) return false;                           // already empty: nothing to revive
            // A copy is used, so the tombstone's own tag is not handed to the spawned entity.
            class_2487 nbt = ((class_2487) nbtField.get(stored)).method_10553();
            // If spawning fails, the tombstone is left untouched and the corpse is kept.
            if (!Graves.spawnFromNbt(level, pos, nbt)) return false;
            // The tombstone is emptied and marked changed before the block is destroyed. Passing
            // false destroys it without drops.
            entityDataField.set(be, Optional.empty());
            computedNameField.set(be, null);
            be.method_5431();
            level.method_22352(pos, false);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] MCA tombstone resurrection failed: {}", e.toString());
            return false;
        }
    }

    /** True when this grave's stored corpse carries our Darius marker. */
    public static boolean holdsDarius(class_3218 level, class_2338 pos) {
        if (!available()) return false;
        class_2586 be = level.method_8321(pos);
        if (be == null || !dataClass.isInstance(be)) return false;
        try {
            Object stored = ((Optional<?>) entityDataField.get(be)).orElse(null);
            if (stored == null) return false;
            // Reads the stored tag directly, without copying it.
            return Graves.isDariusNbt((class_2487) nbtField.get(stored));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** True when {@code pos} holds MCA's tombstone (live or exhausted) rather than ours. */
    public static boolean isTombstone(class_3218 level,
                                      class_2338 pos) {
        if (!available()) return false;
        class_2586 be = level.method_8321(pos);
        // True even for an emptied tombstone, unlike isOccupiedGrave.
        return be != null && dataClass.isInstance(be);
    }

    // --- Graveyard registry ----------------------------------------------------------
    // MCA's GraveyardManager, reached by reflection, records the state of known graves.

    private static boolean graveyardResolved, graveyardUsable;
    private static Method graveyardGet, setTombstoneState, removeTombstoneState;
    private static Object stateFilled;

    private static synchronized boolean graveyardAvailable() {
        // Resolution is attempted once per session. A failed attempt is never retried.
        if (graveyardResolved) return graveyardUsable;
        graveyardResolved = true;
        if (MCACompat.present()) {
            for (String p : PREFIXES) {
                try {
                    Class<?> mgr = Class.forName(p + "server.world.data.GraveyardManager");
                    Class<?> state = Class.forName(p + "server.world.data.GraveyardManager$TombstoneState");
                    // get is static and takes the level, so it is invoked with a null receiver
                    // below.
                    graveyardGet = mgr.getMethod("get",
                            class_3218.class);
                    setTombstoneState = mgr.getMethod("setTombstoneState",
                            class_2338.class, state);
                    removeTombstoneState = mgr.getMethod("removeTombstoneState",
                            class_2338.class);
                    // The state constant is looked up by name. A missing constant fails this
                    // prefix like a missing class.
                    stateFilled = Enum.valueOf(state.asSubclass(Enum.class), "FILLED");
                    graveyardUsable = true;
                    break;
                } catch (ReflectiveOperationException | RuntimeException ignored) {}
            }
        }
        return graveyardUsable;
    }

    /** Register our grave with MCA's graveyard registry as filled. */
    public static void registerGrave(class_3218 level,
                                     class_2338 pos) {
        if (!graveyardAvailable()) return;
        try {
            setTombstoneState.invoke(graveyardGet.invoke(null, level), pos, stateFilled);
        } catch (ReflectiveOperationException | RuntimeException e) {
            graveyardUsable = false;   // one failure disables the bridge for the rest of the session
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] could not register a grave with MCA: {}", e.toString());
        }
    }

    public static void unregisterGrave(class_3218 level,
                                       class_2338 pos) {
        if (!graveyardAvailable()) return;
        try {
            removeTombstoneState.invoke(graveyardGet.invoke(null, level), pos);
        } catch (ReflectiveOperationException | RuntimeException e) { graveyardUsable = false; }
    }
}
