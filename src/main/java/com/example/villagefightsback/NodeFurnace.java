package com.example.villagefightsback;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * When obliteration is enabled, places an Obliteration Furnace next to a node and periodically tops it up
 * with fuel paid for from the node's emeralds, so it keeps burning.
 */
public final class NodeFurnace {

    /**
     * Handed to BrainNodeEvents.placeableAsideSpot together with the brain position when looking
     * for where to put the furnace.
     */
    private static final int MIN_AWAY = 3;
    /**
     * 1200 ticks. Each emerald also buys 1200 ticks and fuel is bought only below this, so right
     * after a refuel a furnace holds between 1200 and 2399 ticks.
     */
    private static final int LOW_WATER = 20 * 60;        // refuel when below ~1 minute
    private static final int FUEL_COOLDOWN_TICKS = 20 * 20; // attempt a refuel at most every ~20s per furnace

    private NodeFurnace() {}

    /** Game tick at which each node's furnace was last refuelled. */
    private static final java.util.Map<net.minecraft.class_4208, Long> LAST_FUEL = new java.util.HashMap<>();

    /** Place an Obliteration Furnace next to the node if obliteration is enabled and the node has none yet. */
    public static void ensureFor(class_3218 level, BrainNodeData data, class_4208 node, class_2338 brain) {
        if (!Config.dariusInflictsObliteration()) return;
        if (data.getNodeFurnace(node) != null) return; // already has one
        class_2338 spot = BrainNodeEvents.placeableAsideSpot(level, brain, MIN_AWAY);
        if (spot == null) return;
        net.minecraft.class_2680 state = ModBlocks.OBLITERATION_FURNACE.get().method_9564()
                .method_11657(ObliterationFurnaceBlock.FACING, facingFrom(spot, brain));
        level.method_8652(spot, state, 3);
        data.setNodeFurnace(node, class_4208.method_19443(level.method_27983(), spot.method_10062()));
        // clear any stale cooldown so the new furnace can be fuelled straight away
        LAST_FUEL.remove(node);
        // This can still spend nothing: below economy level 4 or with an empty wallet, the new
        // furnace starts unfuelled.
        fuel(level.method_8503(), data, node, class_4208.method_19443(level.method_27983(), spot.method_10062()), level.method_8510());
        level.method_8396(null, spot, net.minecraft.class_3417.field_23118, net.minecraft.class_3419.field_15245, 0.8f, 1.4f);
        level.method_8503().method_3760().method_43514(net.minecraft.class_2561.method_43470("An Obliteration Furnace appeared...").method_27692(net.minecraft.class_124.field_1061), false);
    }

    /** Furnace faces the node. */
    private static net.minecraft.class_2350 facingFrom(class_2338 furnace, class_2338 brain) {
        int dx = brain.method_10263() - furnace.method_10263();
        int dz = brain.method_10260() - furnace.method_10260();
        // On a tie (|dx| == |dz|) the x axis wins, and the sign of the delta picks the direction
        // along it.
        if (Math.abs(dx) >= Math.abs(dz)) return dx >= 0 ? net.minecraft.class_2350.field_11034 : net.minecraft.class_2350.field_11039;
        return dz >= 0 ? net.minecraft.class_2350.field_11035 : net.minecraft.class_2350.field_11043;
    }

    /**
     * Server tick: keep each tracked node's furnace fuelled. Pays emeralds from the node's wallet, but only
     * once every {@link #FUEL_COOLDOWN_TICKS} per furnace and only when low, so an idle node doesn't bleed
     * its emeralds.
     */
    public static void tick(MinecraftServer server, BrainNodeData data) {
        if (!Config.dariusInflictsObliteration() || !data.hasNodeFurnaces()) return;
        for (java.util.Map.Entry<net.minecraft.class_4208, net.minecraft.class_4208> e : data.nodeFurnaces()) {
            net.minecraft.class_4208 node = e.getKey();
            net.minecraft.class_4208 furn = e.getValue();
            net.minecraft.class_3218 level = server.method_3847(furn.method_19442());
            // Unloaded furnaces are neither checked for removal nor fuelled.
            if (level == null || !level.method_8477(furn.method_19446())) continue; // chunk not loaded — skip, keep the link
            if (!level.method_8320(furn.method_19446()).method_27852(ModBlocks.OBLITERATION_FURNACE.get())) { // furnace gone
                data.removeNodeFurnace(node); LAST_FUEL.remove(node); continue;
            }
            fuel(server, data, node, furn, level.method_8510());
        }
    }

    private static void fuel(MinecraftServer server, BrainNodeData data, net.minecraft.class_4208 node, net.minecraft.class_4208 furn, long now) {
        BrainNodeData.Econ econ = data.econ(node);
        // Below level 4 no emeralds are spent.
        if (econ.getLevel() < 4) return;
        // Emeralds are paid from the node wallet per furnace, so don't hammer refuels every tick — only check every FUEL_COOLDOWN_TICKS.
        Long last = LAST_FUEL.get(node);
        // A negative difference means game time went backwards; the cooldown is then ignored
        // rather than blocking until time catches up.
        if (last != null && now - last >= 0 && now - last < FUEL_COOLDOWN_TICKS) return;
        ObliterationData od = ObliterationData.get(server);
        // The fuel level is checked before paying, so a well-stocked furnace costs nothing.
        if (od.burnTicks(furn) >= LOW_WATER) return;          // plenty of fuel, don't waste emeralds
        if (econ.getEmeralds() < 1) return;                    // unfunded — it just can't refuel
        econ.addEmeralds(-1);
        od.addFuel(furn, 20 * 60);                             // ~1 min of fuel per emerald
        // Stamped only after a real payment, so a check skipped for plenty of fuel or an empty
        // wallet is tried again on the next tick.
        LAST_FUEL.put(node, now);
    }
}
