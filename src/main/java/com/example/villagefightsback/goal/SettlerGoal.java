package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NightmareRaid;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_4208;

/**
 * An idle adult villager far out from every brain node, standing on flat
 * ground, plants a cyan TNT block at its feet and settles there.
 *
 * <p>One-shot per entity via NBT.
 */
public class SettlerGoal extends class_1352 {

    private static final String NBT_SETTLED = "vgun_settled";
    private static final double MIN_DIST_FROM_BRAIN_NODE = 100.0;
    private static final int RETRY_TICKS = 200;
    private static final int FLAT_TOLERANCE = 2;

    private final class_1646 villager;
    private int nextTryTick = RETRY_TICKS;
    private class_2338 tntPos;
    private class_2350 doorFacing = class_2350.field_11043;

    public SettlerGoal(class_1646 villager) {
        this.villager = villager;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (!(villager.method_37908() instanceof class_3218 level)) return false;
        if (villager.method_6109() || villager.method_6113()) return false;
        if (BuilderRole.isBuilder(villager)) return false;   // builders have a job
        if (NightmareRaid.isHunting(villager)) return false; // mid-hunt
        // The flag is stored on the entity, so a villager that has settled never plants again.
        if (PersistentData.of(villager).method_10577(NBT_SETTLED)) return false;
        if (villager.field_6012 < nextTryTick) return false;
        // The timer moves forward before the costlier checks, so node scans and heightmap sampling
        // run at most once per RETRY_TICKS, even when they fail. There is no attempt before tick
        // 200.
        nextTryTick = villager.field_6012 + RETRY_TICKS;

        // Only far out from every tracked brain node.
        if (!farFromBrainNodes(level)) return false;

        class_2338 center = villager.method_24515();
        if (!isFlat(level, center)) return false;

        tntPos = center;
        // Captured at selection; start places the block with this facing.
        doorFacing = villager.method_5735();
        return true;
    }

    @Override
    public boolean method_6266() { return false; }  // plants once, on start

    @Override
    public void method_6269() {
        class_3218 level = (class_3218) villager.method_37908();
        class_2680 tnt = ModBlocks.CYAN_TNT.get().method_9564()
                .method_11657(class_2383.field_11177, doorFacing);
        // Flag 3 updates neighbours and sends the change to clients.
        level.method_8652(tntPos, tnt, 3);
        // The flag is set only after placing, so an entity that has not planted is not marked.
        PersistentData.of(villager).method_10556(NBT_SETTLED, true);
    }

    @Override
    public void method_6270() { tntPos = null; }

    private boolean farFromBrainNodes(class_3218 level) {
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_2338 p = villager.method_24515();
        boolean anyHere = false;
        double minSqr = Double.MAX_VALUE;
        for (class_4208 gp : data.blocks()) {
            if (!gp.method_19442().equals(level.method_27983())) continue;
            anyHere = true;
            minSqr = Math.min(minSqr, gp.method_19446().method_10262(p));
        }
        // With no nodes in this dimension, minSqr would stay at MAX_VALUE and pass, so this case
        // is rejected explicitly.
        if (!anyHere) return false; // no node tracked in this dimension → don't settle
        // Squared comparison: 100 blocks becomes 10000.
        return minSqr > MIN_DIST_FROM_BRAIN_NODE * MIN_DIST_FROM_BRAIN_NODE;
    }

    /**
     * Samples the motion-blocking (no leaves) heightmap at the center and at
     * the four corners 11 blocks out. All samples must lie within
     * FLAT_TOLERANCE of each other, and the feet must be level with the
     * lowest one.
     */
    private boolean isFlat(class_3218 level, class_2338 center) {
        int feet = center.method_10264();
        int r = 11;
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        // The corners lie diagonally, about 15.6 blocks from the center.
        int[][] pts = {{0, 0}, {r, r}, {-r, r}, {r, -r}, {-r, -r}};
        for (int[] d : pts) {
            int h = level.method_8624(class_2902.class_2903.field_13203,
                    center.method_10263() + d[0], center.method_10260() + d[1]);
            min = Math.min(min, h);
            max = Math.max(max, h);
        }
        // Example: samples 64, 65 and 66 give a spread of 2 and pass. Feet at 66 with a minimum of
        // 64 also pass.
        return max - min <= FLAT_TOLERANCE && Math.abs(min - feet) <= FLAT_TOLERANCE;
    }
}
