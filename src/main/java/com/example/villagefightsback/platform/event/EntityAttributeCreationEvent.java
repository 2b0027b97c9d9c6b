/*
 * Passes default attribute registrations straight to Fabric's FabricDefaultAttributeRegistry. The
 * class does not extend Event, and each put call registers at once.
 */
package com.example.villagefightsback.platform.event;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

/**
 * Registers default entity attributes through Fabric's
 * {@link FabricDefaultAttributeRegistry}.
 */
public final class EntityAttributeCreationEvent {

    public void put(class_1299<? extends class_1309> type, class_5132 attributes) {
        FabricDefaultAttributeRegistry.register(type, attributes);
    }
}
