/*
 * Reads an entity's extra class_2487 data by casting the entity to PersistentDataHolder. On
 * respawn it copies only the PlayerPersisted sub-entry from the old player to the new one.
 */
package com.example.villagefightsback.platform;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

public final class PersistentData {

    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private PersistentData() {}

    public static class_2487 of(class_1297 entity) {
        return ((PersistentDataHolder) entity).getPersistentData();
    }

    public static void copyPersistedAcrossRespawn(class_1297 oldPlayer, class_1297 newPlayer) {
        class_2487 persisted = of(oldPlayer).method_10562(PERSISTED_NBT_TAG);
        // Nothing is written when method_33133 reports the entry empty.
        if (!persisted.method_33133()) {
            of(newPlayer).method_10566(PERSISTED_NBT_TAG, persisted.method_10553());
        }
    }
}
