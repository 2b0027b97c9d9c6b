/*
 * Gives the player a server-side scan when this item is used: living villagers, iron golems,
 * guards and any entity in this mod's namespace near the player get a short Glowing effect, and
 * each brain node position in BrainNodeData within the same reach gets a lime effect. isModMob
 * filters entities and markNodes filters node positions, both using RADIUS. The cooldown, use
 * statistic and result run on both sides, while the scan, effects and sound run only on the
 * server.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_4208;

/**
 * Glow Wand: use to apply Glowing to every mod-faction mob within 128 blocks for 3 seconds;
 * line of sight doesn't matter. Short cooldown against spam.
 */
public class GlowWandItem extends class_1792 {
    /**
     * Used two ways: entities come from the player's box grown 128 blocks on every side (a cube),
     * while nodes are checked against a sphere using the squared distance 128 × 128 = 16384.
     */
    private static final double RADIUS = 128.0;
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final int GLOW_TICKS = 60;
    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    public GlowWandItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!level.method_8608() && level instanceof class_3218 sl) {
            class_238 box = player.method_5829().method_1014(RADIUS);
            List<class_1309> foes = sl.method_8390(class_1309.class, box, GlowWandItem::isModMob);
            for (class_1309 e : foes) {
                e.method_6092(new class_1293(class_1294.field_5912, GLOW_TICKS, 0, false, false, true));
            }
            // Highlight known brain nodes within range
            var data = BrainNodeData.get(sl.method_8503());
            // The two sets are scanned separately with no de-duplication, so a position held in
            // both gets the effect twice.
            markNodes(sl, player, data.blocks());
            markNodes(sl, player, data.nodes());
            sl.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_26980, class_3419.field_15248, 1.0F, 1.4F);
        }
        // 1 second cooldown to limit spam
        player.method_7357().method_7906(this, 20);
        player.method_7259(class_3468.field_15372.method_14956(this));
        return class_1271.method_29237(stack, level.method_8608());
    }

    /**
     * Skips positions in other dimensions, then compares the squared distance from the block's
     * centre to the player's position against RADIUS squared, so no square root is needed.
     */
    private static void markNodes(class_3218 sl, class_1657 player, java.util.Set<class_4208> set) {
        double r2 = RADIUS * RADIUS;
        for (class_4208 gp : set) {
            if (!gp.method_19442().equals(sl.method_27983())) continue;
            class_2338 p = gp.method_19446();
            if (class_243.method_24953(p).method_1025(player.method_19538()) > r2) continue;
            LimboBanishFx.startLimeAt(sl, p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5);
        }
    }

    // Targets this mod's mobs, villagers, iron golems and guards only
    private static boolean isModMob(class_1309 e) {
        if (!e.method_5805()) return false;
        // Villagers and iron golems always count
        if (e instanceof class_1646 || e instanceof class_1439) return true;
        // A type with no registry key yields null and is rejected.
        class_2960 id = ModRegistries.ENTITY_TYPES.getKey(e.method_5864());
        return id != null && (id.method_12836().equals("thevillagefightsback")
                || GUARD_ID.equals(id));
    }
}
