package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.VolatileLimboPotionEntity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Sages throw volatile potions at their targets, witch-style. Rare (1200-tick
 * cooldown) and gated by Factions, target max health, range and a clear
 * line of sight. Villagers and players are never targeted.
 */
public class SageVolatileThrowGoal extends class_1352 {

    private static final double RANGE = 12.0;
    private static final double MIN_HEALTH = 20.0;  // ten hearts of max health — don't bother with small fry
    private static final int COOLDOWN = 1200;
    private static final int RESCAN_INTERVAL = 20;

    private final class_1646 sage;
    private int cooldown;
    private class_1309 target;

    public SageVolatileThrowGoal(class_1646 sage) {
        this.sage = sage;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));  // head only; nav/jump free
    }

    private boolean isValidTarget(class_1309 t) {
        if (t == null || !t.method_5805()) return false;
        if (!Factions.isVillageThreat(t)) return false;
        if (Factions.isVillage(t) || t instanceof class_1657) return false;
        if (Factions.isSparedByVillage(t)) return false;
        // Strictly greater, so a target with exactly 20 max health is skipped.
        if (t.method_6063() <= MIN_HEALTH) return false;
        // Squared comparison avoids a square root: 12 blocks becomes 144.
        if (sage.method_5858(t) > RANGE * RANGE) return false;
        // If the base hostile targeter can't see it, a potion glitching through a
        // wall to reveal it is immersion-breaking. Require a clear sightline.
        return sage.method_5985().method_6369(t);
    }

    private class_1309 findTarget() {
        class_238 box = sage.method_5829().method_1014(RANGE);
        class_1309 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_1309 e : sage.method_37908().method_8390(
                class_1309.class, box, this::isValidTarget)) {
            double d = sage.method_5858(e);
            // Strict less-than keeps the first of two equally close candidates.
            if (d < bestD) { bestD = d; best = e; }
        }
        return best;
    }

    @Override
    public boolean method_6264() {
        // The cooldown drains only while this check is polled, so COOLDOWN counts polls of this
        // method and is not tied to the throw itself.
        if (cooldown > 0) { cooldown--; return false; }
        // Scans run only when field_6012 is a multiple of RESCAN_INTERVAL, so the first throw
        // after the cooldown can wait up to 19 more polls.
        if (sage.field_6012 % RESCAN_INTERVAL != 0) return false;
        target = findTarget();
        return target != null;
    }

    @Override
    public boolean method_6266() { return false; }  // one-shot-ish; reselect next tick

    @Override
    public void method_6269() {
        if (target == null) return;
        sage.method_5988().method_6226(target, 30.0F, 30.0F);
        throwVolatilePotion(target);
        cooldown = COOLDOWN;
    }

    /** Aims where the target will be next tick, at eye height minus 1.1,
     *  with extra lift proportional to the horizontal distance. */
    private void throwVolatilePotion(class_1309 target) {
        class_243 v = target.method_18798();
        double dx = target.method_23317() + v.field_1352 - sage.method_23317();
        // Vertical aim sits 1.1 below the target's eye height.
        double dy = target.method_23320() - 1.1 - sage.method_23318();
        double dz = target.method_23321() + v.field_1350 - sage.method_23321();
        double dh = Math.sqrt(dx * dx + dz * dz);

        VolatileLimboPotionEntity pot = new VolatileLimboPotionEntity(sage.method_37908(), sage);
        pot.method_36457(pot.method_36455() - 20.0F);
        // The lift grows with horizontal distance: 10 blocks out adds 2.0 to the vertical
        // component.
        pot.method_7485(dx, dy + dh * 0.2, dz, 0.75F, 8.0F);  // inaccurate throw — dangerous, not a sniper
        if (!sage.method_5701()) {
            sage.method_37908().method_43128(null, sage.method_23317(), sage.method_23318(), sage.method_23321(),
                    class_3417.field_15067, class_3419.field_15254, 1.0F,
                    0.8F + sage.method_6051().method_43057() * 0.4F);
        }
        sage.method_37908().method_8649(pot);
    }
}
