// Stand-in for Fabric API's FabricDimensions, written from the mod's calls.
package net.fabricmc.fabric.api.dimension.v1;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

public final class FabricDimensions {
    /**
     * Moves the entity to the target's position, rotation and motion in dest. Players are teleported;
     * other entities change dimension (the game copies them), so carry on with the returned entity,
     * null when the change was refused.
     */
    @SuppressWarnings("unchecked")
    public static <E extends class_1297> E teleport(E entity, class_3218 dest, class_5454 target) {
        class_243 p = target.field_25879;
        if (entity instanceof class_3222 player) {
            player.method_14251(dest, p.field_1352, p.field_1351, p.field_1350, target.field_25881, target.field_25882);
        } else {
            if (entity.method_37908() != dest && (entity = (E) entity.method_5731(dest)) == null) return null;
            entity.method_5808(p.field_1352, p.field_1351, p.field_1350, target.field_25881, target.field_25882);
        }
        entity.method_18799(target.field_25880);
        return entity;
    }
}
