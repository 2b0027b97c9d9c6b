/*
 * Walks villagers who stand outside every wall plan back toward the Brain Node of the nearest
 * same-dimension plan within SEARCH blocks. Both starting and the outside re-check run only when
 * the villager's tick count is a multiple of RECHECK, and the last result is cached in outside
 * between checks.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Only corrects villagers that are outside every walled village plan. Villagers already
 * inside a walled plan get nothing. Pathfinds back to the nearest plan's Brain Node.
 */
public class ReturnToVillageGoal extends class_1352 {

    private static final double SEARCH = 80.0;
    private static final int RECHECK = 20;

    private final class_1646 villager;
    private class_2338 home;
    private boolean outside = true;

    public ReturnToVillageGoal(class_1646 villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Starts are tried once every 20 ticks.
        if ((villager.field_6012 % RECHECK) != 0) return false;
        if (!(villager.method_37908() instanceof class_3218 world)) return false;
        if (WallBuild.enclosingPlan(world, villager.method_24515()) != null) return false;
        // Reset the cache; a false left from the last run would end the goal on the next continue
        // check.
        outside = true;
        home = nearestWalledNode(world);
        return home != null;
    }

    @Override
    public boolean method_6266() {
        if (home == null || !(villager.method_37908() instanceof class_3218 world)) return false;
        // Between checks, reuse the last result.
        if ((villager.field_6012 % RECHECK) != 0) return outside;
        // The goal ends once the villager's block is inside any plan, even short of the node.
        outside = WallBuild.enclosingPlan(world, villager.method_24515()) == null;
        return outside;
    }

    @Override
    public void method_6270() {
        // Clearing home makes tick idle until the next start picks a node.
        home = null;
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (home == null) return;
        villager.method_5988().method_20248(home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5);
        NavThrottle.goTo(villager, home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5, 0.9);
    }

    /** Nearest walled plan's Brain Node in this dimension, within SEARCH range. */
    private class_2338 nearestWalledNode(class_3218 world) {
        BrainNodeData data = BrainNodeData.get(world.method_8503());
        class_2338 best = null;
        // Starting at SEARCH squared means nodes farther than 80 blocks never win; strict
        // less-than keeps the first of equally near nodes.
        double bestD = SEARCH * SEARCH;
        for (WallPlan plan : data.wallPlans()) {
            // Plans whose node is in another dimension are skipped.
            if (!plan.brainNode().method_19442().equals(world.method_27983())) continue;
            class_2338 node = plan.brainNode().method_19446();
            double d = node.method_10262(villager.method_24515());
            if (d < bestD) {
                bestD = d;
                best = node;
            }
        }
        return best;
    }
}
