/*
 * Adds the limbo sage villager profession and the point-of-interest type it works at, whose blocks
 * are every state of the village brain node. The profession finds its POI through a registry key
 * rather than through the handle. register() must run POI registration, then state binding, then
 * professions, in that order.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.mixin.PoiTypesInvoker;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;
import com.google.common.collect.ImmutableSet;

import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModVillagers {
    public static final DeferredRegister<class_4158> POI_TYPES = DeferredRegister.create(
            ModRegistries.POI_TYPES,
            "thevillagefightsback");
    public static final DeferredRegister<class_3852> PROFESSIONS = DeferredRegister.create(
            ModRegistries.VILLAGER_PROFESSIONS,
            "thevillagefightsback");

    /**
     * The key path must stay equal to the POI's registered name, limbo_sage, or the profession's
     * predicates below would match nothing.
     */
    public static final class_5321<class_4158> LIMBO_SAGE_POI_KEY = class_5321.method_29179(
            class_7924.field_41212,
            new class_2960("thevillagefightsback", "limbo_sage"));

    public static final RegistryObject<class_4158> LIMBO_SAGE_POI = POI_TYPES.register(
            "limbo_sage",
            () -> new class_4158(
                    brainNodeStates(),
                    1,
                    1));

    /**
     * Both predicates accept only a holder whose key is LIMBO_SAGE_POI_KEY. The two sets passed
     * after them are empty.
     */
    public static final RegistryObject<class_3852> LIMBO_SAGE = PROFESSIONS.register(
            "limbo_sage",
            () -> new class_3852(
                    "limbo_sage",
                    holder -> holder.method_40225(LIMBO_SAGE_POI_KEY),
                    holder -> holder.method_40225(LIMBO_SAGE_POI_KEY),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    class_3417.field_20672));

    private ModVillagers() {
    }

    /**
     * Copies every state from the brain node's state manager, so the block counts whatever its
     * property values are. ModBlocks must be registered first, and each call builds a fresh set.
     */
    private static ImmutableSet<class_2680> brainNodeStates() {
        return ImmutableSet.copyOf(ModBlocks.VILLAGE_BRAIN_NODE.get().method_9595().method_11662());
    }

    public static void register() {
        POI_TYPES.register();
        // Registering the POI type does not bind blocks to it; the game binds a type's states
        // itself, so the brain node's states are bound here, as Fabric API does for a mod's POI.
        PoiTypesInvoker.invokeRegisterBlockStates(LIMBO_SAGE_POI.getHolder().orElseThrow(), brainNodeStates());
        PROFESSIONS.register();
    }
}
