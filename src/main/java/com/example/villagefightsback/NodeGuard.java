package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Anti-grief for village brain nodes: left-clicking one launches the player away from it. Rate-limited
 * per player.
 */
public final class NodeGuard {

    /** Upward launch speed. */
    private static final double LAUNCH_UP = 0.78;
    /** Outward (away-from-node) speed. */
    private static final double LAUNCH_OUT = 0.62;
    /** Min ticks between two retaliations for the same player. */
    private static final int COOLDOWN_TICKS = 20;

    private NodeGuard() {}

    /**
     * Player UUID to the game time of their last launch.
     */
    private static final java.util.Map<java.util.UUID, Long> LAST = new java.util.HashMap<>();

    /** Launches a non-creative server player who left-clicks a live or dead brain node. */
    @SubscribeEvent
    public static void onMineNode(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (player.method_7337()) return; // creative players are exempt
        if (!(event.getLevel() instanceof class_3218 level)) return;
        class_2338 pos = event.getPos();
        // Works on both node blocks.
        class_2680 hit = level.method_8320(pos);
        if (!hit.method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get())
                && !hit.method_27852(ModBlocks.DEAD_BRAIN_NODE.get())) return;

        long now = level.method_8510();
        Long last = LAST.get(player.method_5667());
        // At most one launch per player every 20 ticks (about one second). Clicks in between
        // change nothing.
        if (last != null && now - last < COOLDOWN_TICKS) return;
        // Stamped before the launch, so the cooldown starts from this click.
        LAST.put(player.method_5667(), now);

        // Directly away from the node, flattened onto the horizontal plane. If the swing came from
        // directly above/below there's nothing horizontal to go on, so treat that as "up" rather
        // than dividing by ~0.
        class_243 away = player.method_19538().method_1020(class_243.method_24953(pos));
        double hl = Math.sqrt(away.field_1352 * away.field_1352 + away.field_1350 * away.field_1350);
        // The horizontal part is normalised, so the sideways speed is always 0.62 whatever the
        // distance. Standing right on top gives hl near 0 and a straight-up launch.
        double hx = hl > 1.0e-4 ? away.field_1352 / hl : 0;
        double hz = hl > 1.0e-4 ? away.field_1350 / hl : 0;
        player.method_18800(hx * LAUNCH_OUT, LAUNCH_UP, hz * LAUNCH_OUT);
        player.field_6007 = true; // flag the motion change so it reaches the client
        player.field_6037 = true;

        level.method_8396(null, pos, class_3417.field_14873, class_3419.field_15245, 1.0f, 0.8f);
        level.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 0.5,
                player.method_23321(), 18, 0.3, 0.2, 0.3, 0.05);
        // The click itself is not cancelled.
    }
}
