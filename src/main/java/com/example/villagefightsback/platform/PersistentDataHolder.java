/*
 * Exposes an entity's extra class_2487 data; PersistentData.of casts entities to this type.
 */
package com.example.villagefightsback.platform;

import net.minecraft.class_2487;

public interface PersistentDataHolder {

    class_2487 getPersistentData();
}
