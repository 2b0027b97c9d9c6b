/*
 * Client-side counterpart of ModEventSources: it posts client tick, input, entity-unload and
 * tooltip events on the same EventBus. At the end of each client tick it posts the END
 * ClientTickEvent first and an InputEvent.Key after it, so key listeners run after tick listeners.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.EventBus;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_310;

/** Client-only half of {@link ModEventSources}. */
@Environment(EnvType.CLIENT)
public final class ModEventSourcesClient {
    private ModEventSourcesClient() {
    }

    public static void init() {
        ClientTickEvents.START_CLIENT_TICK.register(client -> EventBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START)));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            EventBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            EventBus.post(new InputEvent.Key());
        });
        // The client's level loses its entities apart from the server's: their leaving is posted too.
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, level) -> EventBus.post(new EntityLeaveLevelEvent(entity, level)));
        // The player passed to listeners is read from class_310.method_1551().field_1724 at each
        // tooltip call rather than taken from the callback.
        ItemTooltipCallback.EVENT.register((stack, context, lines) ->
                EventBus.post(new ItemTooltipEvent(stack, class_310.method_1551().field_1724, lines, context)));
    }
}
