/*
 * Wires up all of the mod's client-side rendering and input when the game client starts.
 * onInitializeClient runs one fixed sequence. It builds each platform event object fresh and hands
 * it to a private register helper. It then installs the builtin item renderers, HUDs, keybinds,
 * network receivers and client event hooks. The three public model layer keys link
 * registerLayerDefinitions to the model classes that bake from them. addLayers is different: it
 * registers a callback that runs for each living entity renderer and decides there which extra
 * feature layers to attach.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGravelBlockEntity;
import com.example.villagefightsback.LimboSoulGravelItem;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;
import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.ModParticles;
import com.example.villagefightsback.StagedDefenderEggItem;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.platform.ModEventHandlers;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.event.EntityRenderersEvent;
import com.example.villagefightsback.platform.event.ModEventSourcesClient;
import com.example.villagefightsback.platform.event.RegisterColorHandlersEvent;
import com.example.villagefightsback.platform.event.RegisterDimensionSpecialEffectsEvent;
import com.example.villagefightsback.platform.event.RegisterParticleProvidersEvent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_326;
import net.minecraft.class_3883;
import net.minecraft.class_5272;
import net.minecraft.class_5601;
import net.minecraft.class_572;
import net.minecraft.class_7452;
import net.minecraft.class_897;
import net.minecraft.class_953;
import net.minecraft.class_971;

/**
 * All helpers are static. The only shared state is the three layer keys and GUARD_ID, none of
 * which changes after class load.
 */
public final class TheVillageFightsBackClient implements ClientModInitializer {

    /**
     * Paired with WallDefenderModel.createBodyLayer in registerLayerDefinitions, so a model baked
     * from this key is the single 8×8×8 core cube.
     */
    public static final class_5601 WALL_DEFENDER_LAYER = new class_5601(new class_2960("thevillagefightsback", "wall_defender"), "main");
    /**
     * Bound to LimboHelmetSpikesLayer.createSpikesLayer below. It is public, so code outside this
     * class can use the same key.
     */
    public static final class_5601 LIMBO_HELMET_SPIKES = new class_5601(new class_2960("thevillagefightsback", "limbo_helmet_spikes"), "main");
    /**
     * Bound to DariusVillagerModel.createBodyLayer. The layer name "main" matches the other two
     * keys.
     */
    public static final class_5601 DARIUS_LAYER = new class_5601(new class_2960("thevillagefightsback", "general_darius"), "main");

    /**
     * Runs once, top to bottom. The rocket launcher's aiming predicate is installed by clientSetup
     * before the feature layers and builtin item renderers are added.
     */
    @Override
    public void onInitializeClient() {
        // Layer definitions
        registerLayerDefinitions(new EntityRenderersEvent.RegisterLayerDefinitions());

        // Renderers
        registerRenderers(new EntityRenderersEvent.RegisterRenderers());

        // Colors
        registerItemColors(new RegisterColorHandlersEvent.Item());
        // Block tints are registered apart from item tints, so the placed limbo gravel and the
        // soul gravel item each get their own colour source.
        registerBlockColors(new RegisterColorHandlersEvent.Block());

        // Particles
        registerParticles(new RegisterParticleProvidersEvent());

        // Dimension effects
        registerDimensionEffects(new RegisterDimensionSpecialEffectsEvent());

        // Client setup logic
        clientSetup();

        // Layers
        addLayers();

        // Item renderers
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModBlocks.WALL_DEFENDER_SPAWN.get(),
                (stack, mode, pose, buffers, light, overlay) ->
                        WallDefenderItemRenderer.instance().method_3166(stack, mode, pose, buffers, light, overlay));
        // Both spawn blocks share the one lazily built WallDefenderItemRenderer. The renderer
        // inspects the stack to decide between the stage-4 and the normal entity.
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModBlocks.WALL_DEFENDER_STAGE4_SPAWN.get(),
                (stack, mode, pose, buffers, light, overlay) ->
                        WallDefenderItemRenderer.instance().method_3166(stack, mode, pose, buffers, light, overlay));

        // Client HUDs + keybinds
        LimboAbilityHud.register();
        // Registering only attaches the draw callback. Nothing appears until show or showHint sets
        // a positive timer.
        VillageDiscoveryHud.register();
        LimboAbilityKeybinds.register();

        // Networking receivers
        ModNetwork.registerClientReceivers();

        // Client events
        ModEventHandlers.registerClient();
        // Comes last, after the network receivers and other client handlers are in place.
        ModEventSourcesClient.init();
    }

    // ----------------------------------------------------------------
    // Entity Layer definitions
    // ----------------------------------------------------------------

    private static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The same key constant must be used when a renderer bakes the model, or it will not find
        // this definition.
        event.registerLayerDefinition(WALL_DEFENDER_LAYER, WallDefenderModel::createBodyLayer);
        event.registerLayerDefinition(LIMBO_HELMET_SPIKES, LimboHelmetSpikesLayer::createSpikesLayer);
        event.registerLayerDefinition(DARIUS_LAYER, DariusVillagerModel::createBodyLayer);
    }

    // ----------------------------------------------------------------
    // Client-only setup
    // ----------------------------------------------------------------

    private static void clientSetup() {
        // Register the rocket launcher item properties (handles "aiming" predicate)
        class_5272.method_27879(
                ModItems.ROCKET_LAUNCHER.get(),
                new class_2960("thevillagefightsback", "aiming"),
                (stack, level, entity, seed) -> entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0f : 0.0f
        );
    }

    // ----------------------------------------------------------------
    // Dimension effects
    // ----------------------------------------------------------------

    private static void registerDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
        // The limbo sky and fog effects are looked up by this id, so it has to equal the effects
        // id that the limbo dimension declares.
        event.register(new class_2960("thevillagefightsback", "limbo"), new LimboDimensionEffects());
    }

    // ----------------------------------------------------------------
    // Item colors
    // ----------------------------------------------------------------

    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Casts the stack's item without checking. Any item registered with this provider must be
        // a StagedDefenderEggItem, or a ClassCastException is thrown. Each tint layer index is
        // forwarded to getColor.
        class_326 eggTint = (stack, layer) ->
                ((StagedDefenderEggItem) stack.method_7909()).getColor(layer);

        // Every staged egg shares the one eggTint provider instance.
        for (var ro : ModItems.STAGED_EGGS) {
            event.register(eggTint, ro.get());
        }

        // Limbo Soul Gravel: tinted by its stored soul type.
        event.register((stack, layer) -> {
            // The soul type is read from the stack itself, so two soul gravel stacks of different
            // types tint differently.
            String type = LimboSoulGravelItem.typeId(stack);
            // An empty type returns 0xFFFFFF. White multiplies the texture by 1, so the texture
            // shows untinted. Any other type uses the palette colour.
            return type.isEmpty() ? 0xFFFFFF : LimboGravelPalette.colorFor(type);
        }, ModBlocks.LIMBO_SOUL_GRAVEL.get());
    }

    // ----------------------------------------------------------------
    // Block colors
    // ----------------------------------------------------------------

    private static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // One provider covers every tint index; the colour depends only on the block entity at the
        // position.
        event.register((state, level, pos, tintIndex) -> {
            // Without a world and a position there is no block entity to read, so the block stays
            // untinted.
            if (level == null || pos == null) return 0xFFFFFF;
            class_2586 blockEntity = level.method_8321(pos);
            // Only a LimboGravelBlockEntity gives a tint. Its stored type id selects the same
            // palette the soul gravel item uses.
            if (blockEntity instanceof LimboGravelBlockEntity be) {
                return LimboGravelPalette.colorFor(be.typeId());
            }
            // No block entity, or one of another kind, falls back to white.
            return 0xFFFFFF;
        }, ModBlocks.LIMBO_GRAVEL.get());
    }

    // ----------------------------------------------------------------
    // Particle providers
    // ----------------------------------------------------------------

    private static void registerParticles(RegisterParticleProvidersEvent event) {
        // The green sonic boom is drawn by the game's own class_7452 provider. Only the sprites
        // registered for this particle type differ.
        event.registerSpriteSet(ModParticles.GREEN_SONIC_BOOM.get(), class_7452.class_7453::new);
        // Both gigachad explosion types use the same provider class, so they differ only in their
        // sprite sets.
        event.registerSpriteSet(ModParticles.GIGACHAD_EXPLOSION.get(), GigachadExplosionParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GIGACHAD_EXPLOSION_GREEN.get(), GigachadExplosionParticle.Provider::new);
    }

    // ----------------------------------------------------------------
    // Entity / Block-Entity renderers
    // ----------------------------------------------------------------

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Block-entity renderers take the block entity type, not the block.
        event.registerBlockEntityRenderer(ModBlocks.MEMORIAL_BE.get(), MemorialRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.LIMBO_GRAVEL_BE.get(), LimboGravelRenderer::new);

        // Both wall defender stages share WallDefenderRenderer. Any per-stage difference has to
        // come from the entity itself.
        event.registerEntityRenderer(ModEntities.WALL_DEFENDER.get(), WallDefenderRenderer::new);
        event.registerEntityRenderer(ModEntities.WALL_DEFENDER_STAGE4.get(), WallDefenderRenderer::new);

        // Each emerald mob variant has its own renderer class, one per entity type.
        event.registerEntityRenderer(ModEntities.EMERALDGER.get(), EmeraldgerRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_COW.get(), EmeraldCowRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CHICKEN.get(), EmeraldChickenRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CAT.get(), EmeraldCatRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ENDERMITE.get(), EmeraldEndermiteRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_WOLF.get(), EmeraldWolfRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_HORSE.get(), EmeraldHorseRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_PIG.get(), EmeraldPigRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_SALMON.get(), EmeraldSalmonRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_BAT.get(), EmeraldBatRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ZOMBIE.get(), EmeraldZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_SKELETON.get(), EmeraldSkeletonRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CREEPER.get(), EmeraldCreeperRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ENDERMAN.get(), EmeraldEndermanRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_IRON_GOLEM.get(), EmeraldIronGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_DEFENDER_GOLEM.get(), EmeraldDefenderGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), EmeraldGigachadGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_PHANTOM.get(), EmeraldPhantomRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_WITHER.get(), EmeraldWitherRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_GUARDIAN.get(), EmeraldGuardianRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ELDER_GUARDIAN.get(), EmeraldElderGuardianRenderer::new);

        event.registerEntityRenderer(ModEntities.BRAIN_NODE_WARDEN.get(), BrainNodeWardenRenderer::new);
        // The unleashed brain node shares the brain node warden renderer.
        event.registerEntityRenderer(ModEntities.UNLEASHED_BRAIN_NODE.get(), BrainNodeWardenRenderer::new);

        event.registerEntityRenderer(ModEntities.VILLAGE_SPIRIT.get(), VillageSpiritRenderer::new);
        // The vindictive guard uses the game's class_971 renderer directly, with no mod renderer
        // class.
        event.registerEntityRenderer(ModEntities.VINDICTIVE_GUARD.get(), class_971::new);
        event.registerEntityRenderer(ModEntities.GENERAL_DARIUS.get(), GeneralDariusRenderer::new);
        event.registerEntityRenderer(ModEntities.GIGACHAD_GOLEM.get(), GigachadGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.VINDICTIVE_GIGACHAD.get(), VindictiveGigachadRenderer::new);
        event.registerEntityRenderer(ModEntities.DEFENDER_GOLEM.get(), DefenderGolemRenderer::new);

        // class_953 draws the entity as its item. The cast makes the lambda's result the generic
        // renderer type that the registration accepts.
        event.registerEntityRenderer(ModEntities.ROCKET.get(), ctx -> (class_897) new class_953(ctx)); // rocket uses item renderer
        event.registerEntityRenderer(ModEntities.VOLATILE_LIMBO_POTION.get(), ctx -> (class_897) new class_953(ctx));
        // Unlike the thrown objects that use class_953, the virus arrow has its own renderer.
        event.registerEntityRenderer(ModEntities.EMERALD_VIRUS_ARROW.get(), EmeraldVirusArrowRenderer::new);

        // Limbo mob variants.
        event.registerEntityRenderer(ModEntities.LIMBO_PHANTOM.get(), LimboPhantomRenderer::new);
        // Each limbo variant has a dedicated renderer, one per entity type.
        event.registerEntityRenderer(ModEntities.LIMBO_PILLAGER.get(), LimboPillagerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_VINDICATOR.get(), LimboVindicatorRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_EVOKER.get(), LimboEvokerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_RAVAGER.get(), LimboRavagerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_VEX.get(), LimboVexRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_WITCH.get(), LimboWitchRenderer::new);

        event.registerEntityRenderer(ModEntities.RICH_SHEEP.get(), RichSheepRenderer::new);

        event.registerEntityRenderer(ModEntities.BULLET.get(), BulletRenderer::new);

        // The fire grenade, wind charge and emerald egg follow the same class_953 pattern as the
        // rocket and potion above.
        event.registerEntityRenderer(ModEntities.FIRE_GRENADE.get(), ctx -> (class_897) new class_953(ctx));
        event.registerEntityRenderer(ModEntities.WIND_CHARGE.get(), ctx -> (class_897) new class_953(ctx));
        event.registerEntityRenderer(ModEntities.EMERALD_EGG.get(), ctx -> (class_897) new class_953(ctx));
    }

    // ----------------------------------------------------------------
    // Layer injection (Guard Villagers / angry face)
    // ----------------------------------------------------------------

    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    /**
     * Attaches the angry face and helmet spike layers to existing renderers. The checks are
     * independent, so one renderer can receive more than one layer.
     */
    private static void addLayers() {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // Only the vanilla villager type gets AngryVillagerFaceLayer.
            if (entityType == class_1299.field_6077) {
                registrationHelper.register(new AngryVillagerFaceLayer((class_3883) entityRenderer));
            }

            // The guard type is looked up by GUARD_ID on every callback. When no entity is
            // registered under that id, the null check skips the guard layer.
            class_1299<?> guardType = ModRegistries.ENTITY_TYPES.getValue(GUARD_ID);
            // The guard face layer is added only when the renderer's model is a class_572, as well
            // as the type matching.
            if (guardType != null && entityType == guardType && entityRenderer.method_4038() instanceof class_572) {
                registrationHelper.register(new AngryGuardFaceLayer((class_3883) entityRenderer));
            }

            // Helmet spikes go on players and every other biped-model renderer, except General Darius.
            if (entityType == ModEntities.GENERAL_DARIUS.get()) return;
            // The Darius check returns early, after the face checks, so Darius can still receive a
            // face layer. Players, and any renderer whose model is a class_572, then get the
            // spikes.
            if (entityType == class_1299.field_6097
                    || entityRenderer.method_4038() instanceof class_572) {
                // Passes the registration context's method_32170() result to the spike layer,
                // along with the renderer cast to class_3883.
                registrationHelper.register(new LimboHelmetSpikesLayer<>((class_3883) entityRenderer, context.method_32170()));
            }
        });
    }

    private static void angryFaceIsNotForMcaVillagers() {}
}
