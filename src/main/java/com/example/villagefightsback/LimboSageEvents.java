package com.example.villagefightsback;

import com.example.villagefightsback.goal.SageVolatileThrowGoal;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;

import net.minecraft.class_1646;
import net.minecraft.class_4135;

/**
 * Hooks the volatile-potion throw AI onto the Limbo sage as it joins a level.
 * We inspect what's already on the mob and add the goal only if it is missing.
 */
public final class LimboSageEvents {
    private LimboSageEvents() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().method_8608()) return;
        if (!(event.getEntity() instanceof class_1646 villager)) return;
        // Only villagers with the LIMBO_SAGE profession get the goal.
        if (villager.method_7231().method_16924() != ModVillagers.LIMBO_SAGE.get()) return;
        // The goal lives in the goal selector, so it only needs adding once per entity.
        if (hasGoal(villager)) return;
        villager.field_6201.method_6277(1, new SageVolatileThrowGoal(villager));
    }

    /**
     * Existing goals are scanned so that another join event for the same villager does not add a
     * duplicate.
     */
    private static boolean hasGoal(class_1646 villager) {
        for (class_4135 wrapped : villager.field_6201.method_35115()) {
            if (wrapped.method_19058() instanceof SageVolatileThrowGoal) return true;
        }
        return false;
    }
}
