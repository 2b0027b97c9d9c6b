package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Founding-party loose placement. Each party villager first scatters away
 * from the other settlers and off the brain node, then drops a single house
 * TNT at the spot where it stands. Tagged {@code vgun_founding}; if no spot
 * works within {@code MAX_SEEK} ticks after scattering, the tag is cleared and
 * the goal ends without a TNT.
 */
public class FoundingSettlerGoal extends class_1352 {

    private static final int SCATTER_TICKS = 20;
    private static final double SPACING = 5.0D;
    private static final double WANDER_SPEED = 1.15D;

    private static final int MAX_SEEK = 300;

    private final class_1646 villager;
    private final class_2338 brainNode;
    private int startTick;
    private boolean placed;
    /** Minimum horizontal distance from the brain node for destinations and the TNT. */
    private static final int SAFE_RADIUS = 6;

    public FoundingSettlerGoal(class_1646 villager, class_2338 brainNode) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return !placed && villager.method_37908() instanceof class_3218
                && PersistentData.of(villager).method_10577("vgun_founding");
    }

    @Override
    public boolean method_6266() {
        // The tag is not checked once the goal is running; only placed ends it.
        return !placed;
    }

    @Override
    public void method_6269() {
        this.startTick = villager.field_6012;
    }

    @Override
    public void method_6268() {
        // The first 20 ticks are scatter only; after that a placement is tried every tick.
        if (villager.field_6012 - startTick < SCATTER_TICKS) {
            scatter();
            return;
        }
        if (placeTnt()) {
            PersistentData.of(villager).method_10551("vgun_founding");
            placed = true;
            return;
        }
        // Couldn't drop on this exact spot: keep trying to find clear ground.
        scatter();
        // Gives up 320 ticks after start, clearing the tag.
        if (villager.field_6012 - startTick > SCATTER_TICKS + MAX_SEEK) {
            PersistentData.of(villager).method_10551("vgun_founding");
            // Set with no TNT placed too, since it doubles as the end flag.
            placed = true;
        }
    }

    private void scatter() {
        class_1646 other = nearestOtherSettler();
        // 25 is 5 blocks squared; settlers are searched within 8 blocks.
        if (other != null && villager.method_5858(other) < 25.0D) {
            // Walk directly away from the nearest other settler.
            class_243 away = villager.method_19538().method_1020(other.method_19538());
            // Settlers on the same spot get a fixed +x direction, so the normalisation has a
            // nonzero vector.
            if (away.method_1027() < 1.0E-4D) away = new class_243(1.0D, 0.0D, 0.0D);
            // About 6 blocks from the current spot.
            away = away.method_1029().method_1021(SPACING + 1.0D);
            moveTo(villager.method_24515().method_10069((int) Math.round(away.field_1352), 0,
                    (int) Math.round(away.field_1350)));
        } else if (villager.method_5942().method_6357()) {
            // Idle: wander a few blocks in a random direction within 90° of
            // pointing away from the brain node, so the wander also spreads out.
            double awayAng = Math.atan2(villager.method_23321() - brainNode.method_10260(),
                    villager.method_23317() - brainNode.method_10263());
            // The offset lies within ±90° of straight away from the node.
            double ang = awayAng + (villager.method_6051().method_43058() - 0.5D) * Math.PI;
            // 3 to 6 blocks.
            int r = 3 + villager.method_6051().method_43048(4);
            moveTo(villager.method_24515().method_10069((int) Math.round(Math.cos(ang) * r), 0,
                    (int) Math.round(Math.sin(ang) * r)));
        }
    }

    private void moveTo(class_2338 t) {
        t = keepClearOfBrainNode(t);
        NavThrottle.goTo(villager, t.method_10263() + 0.5D, t.method_10264(), t.method_10260() + 0.5D,
                WANDER_SPEED);
    }

    /**
     * Push a position that lies within {@link #SAFE_RADIUS} of the brain node
     * out to that radius along the same direction, so settlers never walk to
     * or place on the centre.
     */
    private class_2338 keepClearOfBrainNode(class_2338 t) {
        double dx = t.method_10263() - brainNode.method_10263();
        double dz = t.method_10260() - brainNode.method_10260();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d >= SAFE_RADIUS) return t;
        // A point right on the node has no direction; +x is used.
        if (d < 1.0E-4D) {
            dx = 1.0D;
            dz = 0.0D;
            d = 1.0D;
        }
        // A point 3 blocks east of the node gives s = 2 and lands 6 blocks east.
        double s = SAFE_RADIUS / d;
        return new class_2338((int) Math.round(brainNode.method_10263() + dx * s), t.method_10264(),
                (int) Math.round(brainNode.method_10260() + dz * s));
    }

    private class_1646 nearestOtherSettler() {
        List<class_1646> others = villager.method_37908().method_8390(class_1646.class,
                villager.method_5829().method_1014(8.0D),
                v -> v != villager && v.method_5805()
                        && PersistentData.of(v).method_10577("vgun_founding"));
        class_1646 best = null;
        double bestSqr = Double.MAX_VALUE;
        for (class_1646 v : others) {
            double s = villager.method_5858(v);
            if (s < bestSqr) {
                bestSqr = s;
                // Strictly nearer only, so on a tie the first settler found is kept.
                best = v;
            }
        }
        return best;
    }

    /**
     * Drop a single house TNT on the villager's own position (pushed clear of
     * the brain node), facing the brain node. Only places when the footprint
     * for this TNT color is free; otherwise the settler keeps scattering.
     */
    private boolean placeTnt() {
        class_3218 level = (class_3218) villager.method_37908();

        // The TNT goes where the villager stands, or pushed out to SAFE_RADIUS if it stands
        // closer.
        class_2338 pos = keepClearOfBrainNode(villager.method_24515());

        int color = ExpansionManager.houseTnt(level, brainNode);
        if (!ExpansionManager.footprintFree(level, pos, ExpansionManager.clearanceFor(color))) {
            return false;
        }
        class_2350 face = class_2350.method_10147(
                brainNode.method_10263() - pos.method_10263(), 0.0F, brainNode.method_10260() - pos.method_10260());
        if (face.method_10166().method_10178()) face = villager.method_5735();
        class_2680 tnt = ExpansionManager.houseTntState(level, brainNode, face);
        level.method_8652(pos, tnt, 3);
        return true;
    }
}
