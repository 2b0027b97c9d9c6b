/*
 * Turns Fabric server-side callbacks into posts on the shared EventBus, so the mod's listeners
 * work with this package's event classes rather than with Fabric's API. init registers every
 * bridge in one pass; calling it again would register each callback a second time and post each
 * event twice. For callbacks that can veto an action, EventBus.post hands back the posted event,
 * and its canceled flag is turned into the value Fabric expects. trades works differently from the
 * rest: it posts its events right away during init instead of waiting for a later callback.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.PersistentData;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_7923;

/** Bridges Fabric server callbacks into the shared {@link EventBus}. */
public final class ModEventSources {
    private ModEventSources() {
    }

    /**
     * Entity whose {@code ENTITY_LOAD} is not reposted as an {@link EntityJoinLevelEvent}.
     */
    public static class_1297 freshlyAdded;

    /**
     * Most steps here only register listeners; trades() is the exception and posts one
     * VillagerTradesEvent per profession before init returns.
     */
    public static void init() {
        ticks();
        lifecycle();
        entities();
        interactions();
        commands();
        trades();
    }

    private static void ticks() {
        // Each tick posts two fresh events, START before the server's tick work and END after it,
        // both carrying the server instance.
        ServerTickEvents.START_SERVER_TICK.register(server -> EventBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server)));
        ServerTickEvents.END_SERVER_TICK.register(server -> EventBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server)));
    }

    private static void lifecycle() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> EventBus.post(new ServerStartedEvent(s)));
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> EventBus.post(new ServerStoppingEvent(s)));
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> EventBus.post(new ServerStoppedEvent(s)));

        // On both join and disconnect, the player given to listeners is read from the connection
        // handler through method_32311.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> EventBus.post(new PlayerEvent.PlayerLoggedInEvent(handler.method_32311())));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> EventBus.post(new PlayerEvent.PlayerLoggedOutEvent(handler.method_32311())));

        // Copy the old player's persisted data onto the new player instance.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // This copy runs before the Clone post so listeners already see the persisted data on
            // newPlayer.
            PersistentData.copyPersistedAcrossRespawn(oldPlayer, newPlayer);
            // Fabric's alive flag is inverted into wasDeath, so alive=false gives a Clone with
            // isWasDeath() true.
            EventBus.post(new PlayerEvent.Clone(newPlayer, oldPlayer, !alive));
        });

        // Listeners receive the dimension keys read through method_27983 on the origin and
        // destination levels, not the level objects.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                EventBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player, origin.method_27983(), destination.method_27983())));

        ServerChunkEvents.CHUNK_LOAD.register((level, chunk) -> EventBus.post(new ChunkEvent.Load(chunk, level)));
        ServerChunkEvents.CHUNK_UNLOAD.register((level, chunk) -> EventBus.post(new ChunkEvent.Unload(chunk, level)));
    }

    private static void entities() {
        // Every loaded entity except the one held in `freshlyAdded` is posted as newly spawned.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // This is a reference-identity check against one entity only; any other loaded entity,
            // including an equal copy, is still reposted.
            if (entity == freshlyAdded) {
                return;
            }
            // Each entity reposted here carries true as the third constructor argument.
            EventBus.post(new EntityJoinLevelEvent(entity, level, true));
        });
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> EventBus.post(new EntityLeaveLevelEvent(entity, level)));

        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) ->
                EventBus.post(new PlayerEvent.StartTracking(player, trackedEntity)));

        // Cancelling the LivingDeathEvent vetoes the death.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // Fabric lets the death go ahead when this returns true, so a listener that cancels
            // the LivingDeathEvent keeps the entity alive.
            LivingDeathEvent event = EventBus.post(new LivingDeathEvent(entity, source));
            return !event.isCanceled();
        });
    }

    private static void interactions() {
        // Returning false cancels the block break.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // Fabric stops the break when this returns false, which happens exactly when a
            // listener cancels the BreakEvent.
            BlockEvent.BreakEvent breakEvent = EventBus.post(new BlockEvent.BreakEvent(world, pos, state, player));
            return !breakEvent.isCanceled();
        });

        AttackBlockCallback.EVENT.register((player, level, hand, pos, face) -> {
            PlayerInteractEvent.LeftClickBlock evt = EventBus.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face));
            // Left clicks ignore getCancellationResult: a cancel always yields
            // class_1269.field_5814, and otherwise class_1269.field_5811 lets other handlers and
            // vanilla proceed.
            return evt.isCanceled() ? class_1269.field_5814 : class_1269.field_5811;
        });

        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            PlayerInteractEvent.RightClickBlock evt = EventBus.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.method_17777(), hit.method_17780()));
            // The cancellation result starts as class_1269.field_5811, so a listener that cancels
            // without calling setCancellationResult returns the same value as no cancel at all.
            return evt.isCanceled() ? evt.getCancellationResult() : class_1269.field_5811;
        });

        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Hand and target come from the callback; the hit result is not passed on, so the
            // event's position is derived from the entity instead.
            PlayerInteractEvent.EntityInteractSpecific evt = EventBus.post(new PlayerInteractEvent.EntityInteractSpecific(player, hand, entity));
            return evt.isCanceled() ? evt.getCancellationResult() : class_1269.field_5811;
        });
    }

    private static void commands() {
        // The callback's registry access becomes the event's build context; the environment
        // argument is dropped.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                EventBus.post(new RegisterCommandsEvent(dispatcher, registryAccess)));
    }

    /** Posts a {@link VillagerTradesEvent} per profession and registers any listings added
     *  to the map for levels 1 to 5. */
    private static void trades() {
        class_7923.field_41195.forEach(profession -> {
            // Levels 1 to 5 are seeded with empty mutable lists, so a handler can call
            // get(level).add(...) without a null check.
            Int2ObjectMap<List<class_3853.class_1652>> map = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) map.put(level, new ArrayList<>());

            // Handlers add to the lists in the map in place; nothing is read back from the event
            // object itself.
            EventBus.post(new VillagerTradesEvent(map, profession));

            // Only keys 1 to 5 are read back, so listings a handler stores under any other key are
            // silently dropped.
            for (int level = 1; level <= 5; level++) {
                List<class_3853.class_1652> listings = map.get(level);
                // A handler may have removed a level or replaced its list with null; that level is
                // skipped, as is an empty one.
                if (listings == null || listings.isEmpty()) continue;
                // The registered lambda adds from this snapshot, not from the map's list, and
                // List.copyOf throws if a handler added a null element.
                List<class_3853.class_1652> copy = List.copyOf(listings);
                TradeOfferHelper.registerVillagerOffers(
                        profession, level, factories -> factories.addAll(copy));
            }
        });
    }
}
