/*
 * Finds the Village Brain Node closest to the calling player in that player's dimension and
 * reports on it. The report reads the node's economy record and defender counts, sends formatted
 * lines to the command source, and registers a timed glow for that node. Glows sit in one static
 * list shared by every report. A server-tick handler removes each glow once its end time passes
 * and sends particles for the rest, so the list only needs requestGlow to fill it.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.TickEvent;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/**
 * Village status report. Reports the nearest Village Brain Node's stage, defenders and the
 * emeralds it still needs, and makes the node glow with particles that anyone can see for
 * 10 seconds.
 *
 * <p>The glow is sent every other tick rather than every tick.
 */
public final class VillageStatusCommand {

    private VillageStatusCommand() {}

    /**
     * Returns 0 when no node exists in the caller's dimension and 1 after a full report.
     */
    public static int report(class_2168 src) throws CommandSyntaxException {
        class_3222 player = src.method_9207();
        class_3218 level = player.method_51469();
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_2338 here = player.method_24515();

        class_4208 nearest = null;
        // Distances are compared squared; nodes in other dimensions are skipped, and strict
        // less-than keeps the first of two equally distant nodes.
        double bestSqr = Double.MAX_VALUE;
        for (class_4208 gp : data.blocks()) {
            if (!gp.method_19442().equals(level.method_27983())) continue;
            double d = gp.method_19446().method_10262(here);
            if (d < bestSqr) { bestSqr = d; nearest = gp; }
        }
        if (nearest == null) {
            src.method_9213(class_2561.method_43470("No Village Brain Node found in this dimension."));
            return 0;
        }

        class_2338 pos = nearest.method_19446();
        requestGlow(level, pos);
        BrainNodeData.Econ econ = data.econ(nearest);
        int stage = econ.getLevel();
        int emeralds = econ.getEmeralds();
        int need = econ.costForNext();
        int[] def = BrainNodeEvents.countDefenderTypes(level, pos);
        // Converts the squared distance back to whole blocks, e.g. bestSqr 50 gives sqrt 7.07,
        // rounded to 7.
        int dist = (int) Math.round(Math.sqrt(bestSqr));

        src.method_9226(() -> class_2561.method_43470("§6=== Village Status Report ==="), false);
        src.method_9226(() -> class_2561.method_43470("§7Brain Node at §f" + pos.method_10263() + ", "
                + pos.method_10264() + ", " + pos.method_10260() + " §7(§a" + dist + "§7 blocks away)"), false);
        src.method_9226(() -> class_2561.method_43470("§7Stage: §e" + stage + " §7/ §e4"), false);
        if (econ.isMaxLevel()) {
            src.method_9226(() -> class_2561.method_43470("§7Emeralds: §aMax stage reached §7("
                    + emeralds + " stored)"), false);
        } else {
            // Clamped at zero so a surplus never shows as negative, e.g. need 64 with 70 stored
            // reports 0 remaining.
            int remaining = Math.max(0, need - emeralds);
            src.method_9226(() -> class_2561.method_43470("§7Emeralds to next stage: §a" + remaining
                    + " §7(" + emeralds + "§7/§a" + need + "§7)"), false);
        }
        src.method_9226(() -> class_2561.method_43470("§7Villagers: §a" + def[0] + "   §7Guards: §a"
                + def[1] + "   §7Golems: §a" + def[2]), false);
        return 1;
    }

    // --- The glow: 10 seconds of particles on the reported Node ---

    private static final int GLOW_TICKS = 200;

    /**
     * endGameTime is an absolute game time in the node's own level, compared against that level's
     * clock on each tick.
     */
    private record Glow(class_3218 level, class_2338 pos, long endGameTime) {}

    private static final List<Glow> GLOWS = new ArrayList<>();

    private static void requestGlow(class_3218 level, class_2338 pos) {
        // Removing any earlier entry first keeps one glow per level and position, e.g. reports at
        // times 1000 and 1100 leave a single glow ending at 1300.
        GLOWS.removeIf(g -> g.level == level && g.pos.equals(pos)); // re-report resets the clock
        GLOWS.add(new Glow(level, pos, level.method_8510() + GLOW_TICKS));
    }

    /** Runs at the end of each server tick; glows expire by game time and only emit while the
     *  node's chunk is loaded. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || GLOWS.isEmpty()) return;
        GLOWS.removeIf(g -> {
            // Expiry is checked before the loaded test, so a glow on an unloaded chunk still runs
            // out on time.
            if (g.level.method_8510() >= g.endGameTime) return true;
            // Even game times only, so a 200-tick glow gives about 100 bursts.
            if (g.level.method_8477(g.pos) && (g.level.method_8510() & 1L) == 0L) emitGlow(g.level, g.pos); // throttle: every other tick
            return false;
        });
    }

    private static void emitGlow(class_3218 level, class_2338 pos) {
        double cx = pos.method_10263() + 0.5, cy = pos.method_10264() + 0.5, cz = pos.method_10260() + 0.5;
        // Each player in the node's level gets both bursts, centred half a block into the node.
        for (class_3222 p : level.method_18456()) {
            level.method_14166(p, class_2398.field_11207, true, cx, cy, cz, 6, 0.45, 0.5, 0.45, 0.015);
            level.method_14166(p, class_2398.field_28479, true, cx, cy, cz, 4, 0.5, 0.55, 0.5, 0.0);
        }
    }
}
