/*
 * Checks, on the client as well as the server, that the mod's drawing code is registered with the
 * host and runs without throwing. The checks cover entity renderers for all 46 mod entity types,
 * model layers, added render layers, block entity renderers, particle providers, colour providers,
 * the launcher's aiming predicate and the wall defender item renderer. recording() takes the place
 * of the render buffers: it accepts any render type, appends that type's text to a list and hands
 * back a consumer that keeps nothing, so tests can see which textures were asked for. layers() and
 * sprite() read private fields by reflection to expose a renderer's feature layers and a
 * particle's current sprite.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.AngryVillagerFaceLayer;
import com.example.villagefightsback.client.GigachadExplosionParticle;
import com.example.villagefightsback.client.LimboHelmetSpikesLayer;
import com.example.villagefightsback.client.TheVillageFightsBackClient;
import com.example.villagefightsback.platform.ModRegistries;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4003;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5272;
import net.minecraft.class_5601;
import net.minecraft.class_5614;
import net.minecraft.class_6395;
import net.minecraft.class_703;
import net.minecraft.class_746;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.junit.jupiter.api.Test;

/** J59: the mod's drawing joined to the host's registries, and run through the host's renderers. */
class DrawingJoinedTest extends ModStart {
    /**
     * Fixed spot where this class places entities, blocks and the player.
     */
    private static final int X = 121000, Y = 100, Z = 120000;

    /** Buffers that note each render type asked for (its name carries the texture). */
    private static class_4597 recording(List<String> types) {
        // The lambda implements the buffer source's single method. The empty anonymous class
        // compiles only because class_4588 has no abstract methods, so vertices written to it are
        // dropped.
        return type -> {
            types.add(type.toString());
            return new class_4588() { };
        };
    }

    private static List<?> layers(class_897<?> renderer) throws ReflectiveOperationException {
        // The field is looked up on class_922, so a renderer that is not one of its subclasses
        // makes f.get throw.
        Field f = class_922.class.getDeclaredField("field_4738");
        f.setAccessible(true);
        return (List<?>) f.get(renderer);
    }

    @Test
    void everyModEntityHasARendererTheHostBuildsAndRuns() throws ReflectiveOperationException {
        class_310 mc = class_310.method_1551();
        // Keeps only types whose id namespace is MODID, leaving out the host's own types in the
        // same registry.
        List<class_1299<?>> ours = ModRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ModRegistries.ENTITY_TYPES.getKey(t).method_12836().equals(TheVillageFightsBack.MODID)).toList();
        // The count is exact, so adding or removing a mod entity type changes what this test
        // expects.
        assertEquals(46, ours.size());
        for (class_1299<?> type : ours) {
            assertNotNull(EntityRendererRegistry.get(type), type.toString());
            class_1297 e = type.method_5883(overworld());
            e.method_5808(X + 0.5, Y, Z + 0.5, 0, 0);
            // The dispatcher must also resolve a renderer for a live entity, not only hold a
            // registration.
            assertNotNull(mc.method_1561().method_3953(e), type.toString());
            List<String> drawn = new ArrayList<>();
            // Draws at the origin with packed light 0xF000F0, where both halves are 15 << 4. The
            // test passes if nothing throws; drawn is collected but not inspected.
            mc.method_1561().method_3954(e, 0, 0, 0, 0, 0, new class_4587(), recording(drawn), 0xF000F0);
        }
        // Model layers defined in code, and the layers added to vanilla and mod renderers.
        for (class_5601 layer : List.of(TheVillageFightsBackClient.WALL_DEFENDER_LAYER, TheVillageFightsBackClient.LIMBO_HELMET_SPIKES,
                TheVillageFightsBackClient.DARIUS_LAYER)) {
            // Each layer definition must build its model data and return a non-null result.
            assertNotNull(EntityModelLayerRegistry.get(layer).createModelData());
        }
        assertTrue(layers(mc.method_1561().method_3953(class_1299.field_6077.method_5883(overworld()))).stream()
                .anyMatch(l -> l instanceof AngryVillagerFaceLayer));
        assertTrue(layers(mc.method_1561().method_3953(mc.field_1724)).stream().anyMatch(l -> l instanceof LimboHelmetSpikesLayer));
        // General Darius brings his own spikes, so the callback adds none: exactly one.
        assertEquals(1, layers(mc.method_1561().method_3953(ModEntities.GENERAL_DARIUS.get().method_5883(overworld()))).stream()
                .filter(l -> l instanceof LimboHelmetSpikesLayer).count());
    }

    @Test
    void blockEntityRenderersDrawMemorialsAndLimboGravel() {
        class_310 mc = class_310.method_1551();
        class_2338 memorial = new class_2338(X, Y, Z), gravel = new class_2338(X + 2, Y, Z);
        overworld().method_8652(memorial, ModBlocks.MEMORIAL.get().method_9564(), 3);
        overworld().method_8652(gravel, ModBlocks.LIMBO_GRAVEL.get().method_9564(), 3);
        for (class_2338 pos : List.of(memorial, gravel)) {
            // The placed block created this block entity, and its type selects the registered
            // provider.
            class_2586 be = overworld().method_8321(pos);
            @SuppressWarnings("unchecked")
            class_5614<class_2586> provider = (class_5614<class_2586>) BlockEntityRendererRegistry.get(be.method_11017());
            assertNotNull(provider);
            // Each renderer is built and run once; success means no exception was thrown.
            class_827<class_2586> renderer = provider.create(new class_5614.class_5615(mc.field_1772));
            renderer.method_3569(be, 0, new class_4587(), recording(new ArrayList<>()), 0xF000F0, 0);
        }
    }

    private static Object sprite(class_703 particle) throws ReflectiveOperationException {
        Field f = class_4003.class.getDeclaredField("field_17886");
        f.setAccessible(true);
        return f.get(particle);
    }

    @Test
    void particleProvidersMakeTheModsParticles() throws ReflectiveOperationException {
        class_310 mc = class_310.method_1551();
        tick(1);
        // Each provider's sprite set is filled from the type's particle definition: a new particle
        // shows the first sprite of its animation.
        Map<class_2400, String> firstSprite = Map.of(ModParticles.GREEN_SONIC_BOOM.get(), "minecraft:sonic_boom_0",
                ModParticles.GIGACHAD_EXPLOSION.get(), "minecraft:explosion_0", ModParticles.GIGACHAD_EXPLOSION_GREEN.get(), "minecraft:explosion_0");
        for (class_2400 type : firstSprite.keySet()) {
            assertNotNull(ParticleFactoryRegistry.getInstance().get(type));
            class_703 particle = mc.field_1713.method_3056(type, X, Y, Z, 0, 0, 0);
            assertNotNull(particle);
            // The sprite's text must name the first frame, for example minecraft:explosion_0.
            assertEquals(firstSprite.get(type), String.valueOf(sprite(particle)), type.toString());
        }
        var explosion = mc.field_1713.method_3056(ModParticles.GIGACHAD_EXPLOSION.get(), X, Y, Z, 0, 0, 0);
        assertInstanceOf(GigachadExplosionParticle.class, explosion);
        // A gigachad explosion lives 16 ticks, and goes on the tick after.
        tick(16);
        assertTrue(explosion.method_3086());
        tick(1);
        assertFalse(explosion.method_3086());
    }

    @Test
    void itemAndBlockColours() {
        // Staged eggs: base coat and spots.
        for (var egg : ModItems.STAGED_EGGS) {
            class_1799 stack = new class_1799(egg.get());
            StagedDefenderEggItem item = (StagedDefenderEggItem) egg.get();
            // Tint indices 0 and 1 must match the egg item's own getColor, so the registry and the
            // item agree.
            assertEquals(item.getColor(0), ColorProviderRegistry.ITEM.get(egg.get()).method_1704(stack, 0));
            assertEquals(item.getColor(1), ColorProviderRegistry.ITEM.get(egg.get()).method_1704(stack, 1));
        }
        // Soul gravel: white without a soul, the soul's spawn-egg colour with one, else a neutral grey.
        var soulColour = ColorProviderRegistry.ITEM.get(ModBlocks.LIMBO_SOUL_GRAVEL.get());
        assertEquals(0xFFFFFF, soulColour.method_1704(new class_1799(ModBlocks.LIMBO_SOUL_GRAVEL.get()), 0));
        class_1299<?> zombie = ModEntities.EMERALD_ZOMBIE.get();
        // The expected value is the spawn egg's colour for index 0 with the alpha byte removed by
        // & 0xFFFFFF.
        assertEquals(class_1826.method_8019(zombie).method_8016(0) & 0xFFFFFF, soulColour.method_1704(soul("thevillagefightsback:emerald_zombie"), 0));
        // A type id with no spawn egg falls back to the grey 0x6A5A7A.
        assertEquals(0x6A5A7A, soulColour.method_1704(soul("thevillagefightsback:no_such_mob"), 0));

        // Limbo gravel placed in the world takes its soul's colour; outside the world it is white.
        class_2338 pos = new class_2338(X + 4, Y, Z);
        overworld().method_8652(pos, ModBlocks.LIMBO_GRAVEL.get().method_9564(), 3);
        ((LimboGravelBlockEntity) overworld().method_8321(pos)).setHold("thevillagefightsback:emerald_zombie", "", false, 0);
        var blockColour = ColorProviderRegistry.BLOCK.get(ModBlocks.LIMBO_GRAVEL.get());
        var state = ModBlocks.LIMBO_GRAVEL.get().method_9564();
        assertEquals(class_1826.method_8019(zombie).method_8016(0) & 0xFFFFFF,
                blockColour.method_1697(state, class_310.method_1551().field_1687, pos, 0));
        // Without a world or a position there is no block entity to read, and the result is white.
        assertEquals(0xFFFFFF, blockColour.method_1697(state, null, null, 0));
    }

    /**
     * Builds a soul gravel stack whose LimboHold compound carries only a type id, which the item
     * colour provider reads.
     */
    private static class_1799 soul(String type) {
        class_1799 stack = new class_1799(ModBlocks.LIMBO_SOUL_GRAVEL.get());
        class_2487 hold = stack.method_7911("LimboHold");
        hold.method_10582("type", type);
        return stack;
    }

    @Test
    void rocketLauncherAimsWhileItsHolderUsesIt() {
        class_310 mc = class_310.method_1551();
        player().method_5808(X + 0.5, Y, Z + 0.5, 0, 0);
        // The launcher goes in the hand first, so the rocket is not put in the held slot it replaces.
        player().method_6122(class_1268.field_5808, new class_1799(ModItems.ROCKET_LAUNCHER.get()));
        player().method_31548().method_7394(new class_1799(ModItems.ROCKET.get()));
        tick(1);
        class_746 local = mc.field_1724;
        class_1799 launcher = local.method_6047();
        // Looks up the model predicate registered under MODID:aiming for the launcher.
        class_6395 aiming = class_5272.method_27878(ModItems.ROCKET_LAUNCHER.get(), new class_2960(TheVillageFightsBack.MODID, "aiming"));
        assertEquals(0.0F, aiming.method_27825(launcher, mc.field_1687, local, 0));
        // Once the held launcher is in use, the predicate must read 1.0 for it.
        launcher.method_7913(mc.field_1687, local, class_1268.field_5808);
        assertEquals(1.0F, aiming.method_27825(launcher, mc.field_1687, local, 0));
        // The copy is a different stack, so it reads 0 while the original is in use.
        assertEquals(0.0F, aiming.method_27825(launcher.method_7972(), mc.field_1687, local, 0), "another launcher is not aimed");
        // Stopping use brings the predicate back to 0.
        local.method_6075();
        assertEquals(0.0F, aiming.method_27825(launcher, mc.field_1687, local, 0));
        // Empties the hand and replaces every rocket stack in the main inventory, so later tests
        // start without them.
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        player().method_31548().field_7547.replaceAll(s -> s.method_31574(ModItems.ROCKET.get()) ? class_1799.field_8037 : s);
    }

    @Test
    void wallDefenderItemsAreDrawnAsTheirLiveDefender() {
        class_310 mc = class_310.method_1551();
        for (boolean stage4 : new boolean[] {false, true}) {
            class_1799 stack = new class_1799((stage4 ? ModBlocks.WALL_DEFENDER_STAGE4_SPAWN : ModBlocks.WALL_DEFENDER_SPAWN).get());
            // Each wall defender item must have a built-in renderer registered.
            assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909()));
            List<String> drawn = new ArrayList<>();
            // Renders the stack into the recorder, so the recorded render types show which texture
            // the live defender model used.
            mc.method_1480().method_23178(stack, class_811.field_4317, 0xF000F0, 0, new class_4587(), recording(drawn), mc.field_1687, 0);
            // The stage-4 item must use its own texture and the basic item the basic one.
            String texture = stage4 ? "wall_defender_stage4.png" : "wall_defender.png";
            assertTrue(drawn.stream().anyMatch(t -> t.contains("textures/entity/" + texture)), drawn.toString());
        }
    }
}
