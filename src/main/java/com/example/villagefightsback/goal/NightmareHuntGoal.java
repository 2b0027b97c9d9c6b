package com.example.villagefightsback.goal;

import com.example.villagefightsback.NightmareRaid;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_4140;

/**
 * Makes a Nightmare mob hunt its quarry — steering to a waypoint toward the target even with the
 * player out of sight, and swinging when adjacent. Gated on {@link NightmareRaid#isHunting}.
 */
public class NightmareHuntGoal extends class_1352 {

    /**
     * How far ahead of the mob the hunt waypoint sits along the line to the quarry, so a distant
     * quarry is still approached in steps.
     */
    private static final double WAYPOINT = 16.0D;
    /** Hunt speed. */
    private static final double SPEED = 1.15D;
    /** Repathing toward the waypoint is throttled. */
    private static final int REPATH_TICKS = 10;
    /** Swing when within 2 blocks of the quarry. */
    private static final double REACH_SQR = 4.0D;
    /** Melee damage per swing. */
    private static final float DAMAGE = 5.0F;
    /** One swing per second (20t). */
    private static final int SWING_TICKS = 20;

    private final class_1314 mob;
    /**
     * Both cooldowns start at 0, so the first tick may swing and path immediately.
     */
    private int cooldown;
    private int swingCooldown;

    public NightmareHuntGoal(class_1314 mob) {
        this.mob = mob;
        // Claim MOVE while hunting so other movement goals can't clobber this sprint.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return NightmareRaid.isHunting(mob) && NightmareRaid.huntedBy(mob) != null;
    }

    @Override
    public boolean method_6266() {
        // This uses the same gate as starting, so the hunt ends as soon as hunting stops or no
        // quarry remains.
        return method_6264();
    }

    @Override
    public void method_6268() {
        // Wake a villager and drop its walk target so its brain doesn't fight the hunt.
        if (mob instanceof class_1646 villager) {
            if (villager.method_6113()) {
                villager.method_18400();
            }
            villager.method_18868().method_18875(class_4140.field_18445);
        }
        class_1657 quarry = NightmareRaid.huntedBy(mob);
        if (quarry == null) return;

        // Swing once within reach, on the swing cooldown.
        if (--this.swingCooldown <= 0 && this.mob.method_5858(quarry) <= REACH_SQR) {
            this.swingCooldown = SWING_TICKS;
            this.mob.method_6104(class_1268.field_5808);
            quarry.method_5643(this.mob.method_48923().method_48812(this.mob), DAMAGE);
        }

        // Pathing: throttle the repath, and don't walk INTO the player — stop short once adjacent so the
        // quarry is approached, not collided with.
        if (--this.cooldown > 0) return;
        this.cooldown = REPATH_TICKS;
        // The cooldown is reset before this return, so an adjacent mob re-checks distance only
        // every REPATH_TICKS ticks.
        if (this.mob.method_5858(quarry) <= REACH_SQR) return;
        // If the quarry is closer than the waypoint, steer straight at them; otherwise steer to a point
        // WAYPOINT blocks along the line toward them.
        class_243 toQuarry = quarry.method_19538().method_1020(this.mob.method_19538());
        double dist = toQuarry.method_1033();
        // Example: a quarry 40 blocks away gives a scale of 16 / 40 = 0.4, so the aim is 16 blocks
        // out along the line. At 12 blocks, the quarry itself is the aim.
        class_243 aim = dist <= WAYPOINT
            ? quarry.method_19538()
            : this.mob.method_19538().method_1019(toQuarry.method_1021(WAYPOINT / dist));
        this.mob.method_5942().method_6337(aim.field_1352, aim.field_1351, aim.field_1350, SPEED);
    }
}
