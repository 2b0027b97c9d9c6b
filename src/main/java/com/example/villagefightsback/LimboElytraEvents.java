package com.example.villagefightsback;

import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/** Полёт на нагруднике-элитрах Лимба (см. {@code EntityElytraEvents}). */
public final class LimboElytraEvents {

    private LimboElytraEvents() {}

    public static void register() {
        // Разрешаем раскрыть элитры, если надет нагрудник-элитры Лимба.
        EntityElytraEvents.ALLOW.register(LimboElytraEvents::wearingLimboElytra);
        // Полёт на нагруднике: раз в 20 тиков полёта снимается 1 прочности.
        EntityElytraEvents.CUSTOM.register((entity, tickElytra) -> {
            // Returning false leaves the entity to other elytra handling. True keeps this
            // chestplate's flight active.
            if (!wearingLimboElytra(entity)) return false;
            // Durability is charged only on the server and only on ticks flagged by tickElytra.
            if (tickElytra && !entity.method_37908().method_8608()) {
                class_1799 chest = entity.method_6118(class_1304.field_6174);
                // The counter is offset by one, so counter values 19, 39 and 59 each cost one
                // point.
                if ((entity.method_6003() + 1) % 20 == 0) chest.method_7956(1, entity, e -> e.method_20235(class_1304.field_6174));
            }
            return true;
        });
    }

    /**
     * Only the chest slot is checked, and the elytra variant alone passes.
     */
    private static boolean wearingLimboElytra(class_1309 entity) {
        return entity.method_6118(class_1304.field_6174).method_7909() instanceof LimboElytraChestplateItem;
    }
}
