/*
 * Moves an entity into another world at the given coordinates through FabricDimensions.teleport,
 * passing class_243.field_1353 and the entity's own method_36454 and method_36455 values in the
 * class_5454 target.
 */
package com.example.villagefightsback.platform;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5454;

public final class DimensionTravel {

    private DimensionTravel() {}
    public static class_1297 teleport(class_1297 entity, class_3218 dest,
                                      double x, double y, double z) {

        class_5454 target = new class_5454(new class_243(x, y, z),
                class_243.field_1353, entity.method_36454(), entity.method_36455());
        return FabricDimensions.teleport(entity, dest, target);
    }
}
