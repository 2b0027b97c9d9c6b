package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeEvents;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.NightmareRaid;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.infection.MinerRole;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;

import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4208;

/**
 * Generic stuck-rescue: when a mob has not moved for a while and is not busy on purpose, it is
 * teleported to a free spot near the nearest brain node.
 *
 * <p>The rescue runs in two tiers: a pit tier (~30 s motionless while walled in below the surface)
 * and a tier for any position (~60 s motionless).
 */
public class UnstickVillagerGoal extends class_1352 {
    /**
     * One position sample every 40 ticks: 15 samples are 600 ticks (30 s), 30 samples are 1200
     * ticks (60 s), and test mode's 3 samples are 120 ticks (6 s).
     */
    private static final int SAMPLE_TICKS = 40;
    private static final int STUCK_SAMPLES = 15;   // ~30 s — pit tier
    private static final int ANY_SAMPLES = 30;     // ~60 s — any position
    // Config.unstickTestMode() lowers both tiers to 3 samples (~6 s).
    private static final int PIT_DEPTH = 3;        // blocks of surface above the mob that make it a pit
    private static final int RETRY_TICKS = 1200;   // 60 s backoff after a rescue or a failed rescue search
    private static final double NODE_RANGE = 100.0;

    private final class_1314 mob;
    /**
     * lastX starts at Integer.MIN_VALUE, so the first sample never counts as standing still.
     */
    private int lastX = Integer.MIN_VALUE, lastY, lastZ, sameSamples, nextTryTick;
    private class_2338 rescue;

    public UnstickVillagerGoal(class_1314 mob) {
        this.mob = mob;
        // An empty control set, so this goal takes no control away from other goals.
        method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        if (mob.field_6012 % SAMPLE_TICKS != 0) return false;
        // No samples are taken during the backoff, so the first sample after it compares against
        // the position from before the backoff.
        if (mob.field_6012 < nextTryTick) return false;
        int x = mob.method_31477(), y = mob.method_31478(), z = mob.method_31479();
        // Y drift up to a block is fine — stepping up a stair is progress, not being stuck.
        boolean held = x == lastX && z == lastZ && Math.abs(y - lastY) <= 1;
        lastX = x; lastY = y; lastZ = z;
        if (!held) {
            sameSamples = 0;
            return false;
        }
        sameSamples++;
        boolean test = Config.unstickTestMode();
        // In test mode both thresholds are 3, so the any-position tier is reached together with
        // the pit tier and the pit shape is never checked.
        int pitAt = test ? 3 : STUCK_SAMPLES, anyAt = test ? 3 : ANY_SAMPLES;
        boolean pitTier = sameSamples == pitAt;  // the pit check happens once, when the pit tier is reached
        // With >=, this tier fires again on every later sample until something resets the count.
        boolean anyTier = sameSamples >= anyAt;
        if (!(pitTier || anyTier)) return false;
        if (mob.method_37908() instanceof class_3218 sw) {
            // Being busy resets the count, so the full wait starts over once the mob is no longer
            // busy.
            if (busyOnPurpose()) {
                sameSamples = 0;
                return false;
            }
            // The pit tier applies only while it actually looks like a hole; the other tier accepts anything.
            if (!anyTier && !inAPit(sw, x, y, z)) return false;
            class_4208 node = BrainNodeEvents.nearestNodeTo(sw, mob.method_24515(), NODE_RANGE);
            // With no node within 100 blocks, the count restarts with no backoff.
            if (node == null) { sameSamples = 0; return false; }
            rescue = BrainNodeEvents.nearestFit(sw, node.method_19446(), mob.method_5864(), 5);
            // When there is no free spot near the node, sampling waits 1200 ticks before it starts
            // again.
            if (rescue == null) { sameSamples = 0; nextTryTick = mob.field_6012 + RETRY_TICKS; return false; }
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() { return false; } // a single rescue

    @Override
    public void method_6269() {
        if (rescue == null) return; // nothing to rescue to
        if (mob instanceof class_1646 v && v.method_6113()) v.method_18400();
        mob.method_5942().method_6340();
        mob.method_5808(rescue.method_10263() + 0.5, rescue.method_10264(), rescue.method_10260() + 0.5, mob.method_36454(), 0.0F);
        mob.field_6017 = 0.0F;
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] {} had not moved for {}s; the brain node pulled it back to {}.",
                mob.method_5864().method_5897().getString(), sameSamples * SAMPLE_TICKS / 20, rescue);
        // The reset plus the 1200-tick backoff keeps the mob from being pulled again right away.
        sameSamples = 0;
        nextTryTick = mob.field_6012 + RETRY_TICKS;
        rescue = null;
    }

    /** Mobs that stand still for a reason: riding or leashed, hunting in a nightmare raid, and
     *  villagers that are babies, sleeping, near their site, builders, miners, or on an
     *  expansion or founding trip. */
    private boolean busyOnPurpose() {
        if (mob.method_5765() || mob.method_5934()) return true;   // riding or leashed
        if (NightmareRaid.isHunting(mob)) return true;
        if (!(mob instanceof class_1646 v)) return false;
        if (v.method_6109() || v.method_6113() || v.method_18009()) return true;
        // Standing within 3 blocks of its remembered site.
        if (v.method_18868().method_18904(class_4140.field_18439)
                .map(site -> site.method_19446().method_10262(v.method_24515()) <= 9.0)
                .orElse(false)) return true;
        if (BuilderRole.isBuilder(v)) return true;
        // Miners live in the hole on purpose.
        if (MinerRole.isMiner(v)) return true;
        return PersistentData.of(v).method_10577("vgun_expansion") || PersistentData.of(v).method_10577("vgun_founding");
    }

    /** The pit tier's shape: at least {@value PIT_DEPTH} blocks below the world surface, with solid
     *  blocks at head height on all four horizontal sides. */
    private boolean inAPit(class_3218 sw, int x, int y, int z) {
        // Example: a surface height of 70 with the mob at y 66 gives 4, a pit; at y 68 it gives 2,
        // not a pit.
        if (sw.method_8624(class_2902.class_2903.field_13203, x, z) - y < PIT_DEPTH) return false;
        // Only the four blocks beside head height are checked; the blocks at foot level are not.
        class_2338 head = new class_2338(x, y + 1, z);
        return sw.method_8320(head.method_10078()).method_51366()
                && sw.method_8320(head.method_10067()).method_51366()
                && sw.method_8320(head.method_10095()).method_51366()
                && sw.method_8320(head.method_10072()).method_51366();
    }
}
