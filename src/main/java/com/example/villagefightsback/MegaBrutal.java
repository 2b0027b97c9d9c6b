package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * Presence aura. While {@link Config#megaBrutalMode()} is on, every allied mob within
 * {@link BrainNodeEvents#INCOME_RADIUS} blocks of a Brain Node block (and every {@link EmeraldUnit})
 * is buffed with Strength III + Resistance III + Regeneration III + Speed III, refreshed every
 * 2 seconds. Guards holding the mace get it swapped for the alien smasher, and iron golems far
 * from their target teleport next to it.
 */
public final class MegaBrutal {
    /**
     * Tick counts here assume 20 ticks per second, so INTERVAL and EFFECT_TICKS read as 2 s and 3
     * s.
     */
    private static final int INTERVAL = 40; // two-second refresh
    /**
     * Must stay above INTERVAL: at 60 vs 40, each effect still has 20 ticks left when the next
     * refresh lands, so the buffs never lapse between passes.
     */
    private static final int EFFECT_TICKS = 60; // re-applied effect, lingers until next refresh
    private static final int AMP_III = 2; // amplifier index for level III (0-based)

    private MegaBrutal() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the modulo check below runs once per tick rather than once
        // per phase.
        if (event.phase != TickEvent.Phase.END || !Config.megaBrutalMode()) return;
        MinecraftServer server = ServerRef.getCurrentServer();
        // Fires on ticks divisible by 40, e.g. 0, 40, 80.
        if (server == null || server.method_3780() % INTERVAL != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        // Iterates a copy, so changes to data.blocks() during the pass cannot disturb the loop.
        for (class_4208 gp : new ArrayList<>(data.blocks())) {
            class_3218 level = server.method_3847(gp.method_19442());
            if (level == null || !level.method_8477(gp.method_19446())) continue;
            // The box grows INCOME_RADIUS in every direction from the node block, so the range is
            // a cube, not a sphere.
            class_238 box = new class_238(gp.method_19446()).method_1014(BrainNodeEvents.INCOME_RADIUS);
            // A mob within range of two nodes is returned for each node and processed once per
            // node in the same pass.
            List<class_1309> mobs = level.method_8390(class_1309.class, box, MegaBrutal::isBuffable);
            for (class_1309 m : mobs) {
                buff(m);
                if (isGuard(m)) {
                    // Only guards that are class_1308 and hold the mace are swapped; any other
                    // held item is left alone.
                    if (m instanceof class_1308 mob && mob.method_6047().method_31574(ModItems.MACE.get())) {
                        mob.method_5673(class_1304.field_6173, GuardWeapons.alienSmasher().method_7972());
                    }
                }
                if (m instanceof class_1439 golem) teleportToTarget(golem);
            }
        }
    }

    @SubscribeEvent
    public static void onEmeraldTick(LivingEvent.LivingTickEvent event) {
        // This handler sees every living entity's tick, so the cheap checks come first.
        if (!Config.megaBrutalMode()) return;
        class_1309 e = event.getEntity();
        if (e.method_37908().method_8608()) return;
        if (!(e instanceof EmeraldUnit)) return;
        // Uses the entity's own age counter, so each emerald unit refreshes on its own 40-tick
        // phase, not in step with the node pass.
        if (e.field_6012 % INTERVAL != 0) return;
        buff(e);
        if (e instanceof class_1439 golem) teleportToTarget(golem);
    }

    private static boolean isBuffable(class_1309 e) {
        if (!e.method_5805()) return false;
        // Emeraldgers are excluded even when a later test would match.
        if (e instanceof EmeraldgerEntity) return false;
        return e instanceof class_1646 || e instanceof class_1439 || e instanceof WallDefenderEntity
            || e instanceof GeneralDariusEntity || isGuard(e);
    }

    private static boolean isGuard(class_1297 e) {
        return Factions.isGuard(e);
    }

    private static void buff(class_1309 e) {
        apply(e, class_1294.field_5910); // Strength
        apply(e, class_1294.field_5924); // Regeneration
        apply(e, class_1294.field_5907); // Resistance
        apply(e, class_1294.field_5904); // Speed
    }

    private static void apply(class_1309 e, class_1291 effect) {
        e.method_6092(new class_1293(effect, EFFECT_TICKS, AMP_III, false, false, false));
    }

    private static final double TELEPORT_MIN = 16.0;

    /** Teleport golems near their target when they're at least {@link #TELEPORT_MIN} blocks away. */
    private static void teleportToTarget(class_1439 golem) {
        class_1309 target = golem.method_5968();
        if (target == null || !target.method_5805()) return;
        // Compares squared distances, so 16 blocks becomes 256.
        if (golem.method_5858(target) < TELEPORT_MIN * TELEPORT_MIN) return;
        // Try up to 8 random positions near the target
        for (int i = 0; i < 8; i++) {
            // The offset is (r - 0.5) * 5 with r in [0, 1), so it lands within 2.5 blocks of the
            // target on x and z; y keeps the target's height.
            double tx = target.method_23317() + (golem.method_6051().method_43058() - 0.5) * 5.0;
            double ty = target.method_23318();
            double tz = target.method_23321() + (golem.method_6051().method_43058() - 0.5) * 5.0;
            // Stops at the first success; after 8 failures the golem stays put and no sound plays.
            if (golem.method_6082(tx, ty, tz, true)) {
                // Coordinates are read after the teleport, so the sound plays at the golem's new
                // spot.
                golem.method_37908().method_43128(null, golem.method_23317(), golem.method_23318(), golem.method_23321(),
                    class_3417.field_14879, class_3419.field_15251, 1.0F, 0.7F);
                return;
            }
        }
    }
}
