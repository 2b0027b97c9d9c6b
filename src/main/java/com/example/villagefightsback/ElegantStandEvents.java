package com.example.villagefightsback;

import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingEvent;

import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

/**
 * The Elegant Stand display action. It freezes a mob standing on the stand, keeps it facing
 * the nearest player, and returns it to normal AI when it leaves the stand.
 */
public final class ElegantStandEvents {

    /** Per-entity flag: currently treated as an Elegant Stand display model. */
    private static final String NBT_DISPLAYED = "vgun_on_elegant_stand";
    private static final double FACE_RANGE = 48.0;

    private ElegantStandEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof class_1308 mob)) return;
        if (mob.method_37908().field_9236) return;
        if (mob instanceof UnleashedBrainNodeEntity) return;

        // A mob counts as displayed only when method_5987() and the flag are both true. A flag
        // alone is not enough.
        boolean displayed = mob.method_5987() && PersistentData.of(mob).method_10577(NBT_DISPLAYED);

        // Displayed mobs are checked every tick; all others only every 8 ticks.
        if (!displayed && (mob.field_6012 & 7) != 0) return;

        boolean onStand = isOnStand(mob);

        if (onStand) {
            if (!displayed) {
                // Setting the flag and method_5977(true) is undone as a pair when the mob leaves
                // the stand.
                PersistentData.of(mob).method_10556(NBT_DISPLAYED, true);
                mob.method_5977(true);
                mob.method_5971();
                mob.method_5942().method_6340();
            }
            facePlayer(mob);
        } else if (displayed) {
            // left the stand: restore normal AI
            PersistentData.of(mob).method_10556(NBT_DISPLAYED, false);
            mob.method_5977(false);
        }
    }

    private static boolean isOnStand(class_1308 mob) {
        // Sampling 0.1 below the bottom of the bounding box reads the block the mob stands on, not
        // the block its feet are in.
        class_2338 feet = class_2338.method_49637(mob.method_23317(), mob.method_5829().field_1322 - 0.1, mob.method_23321());
        class_2680 below = mob.method_37908().method_8320(feet);
        return below.method_27852(ModBlocks.ELEGANT_STAND.get());
    }

    private static void facePlayer(class_1308 mob) {
        // A displayed mob is staged, not walking; cancel any drift and turn it toward the
        // nearest player's eyes.
        mob.method_18800(0.0, 0.0, 0.0);
        class_1657 p = mob.method_37908().method_18460(mob, FACE_RANGE);
        // With no player within 48 blocks, motion is still zeroed, and the facing stays as it was.
        if (p == null) return;
        double dx = p.method_23317() - mob.method_23317();
        double dz = p.method_23321() - mob.method_23321();
        float yaw = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // The same yaw is written to every field below so none keeps an older angle.
        mob.method_36456(yaw);
        mob.field_5982 = yaw;
        mob.field_6283 = yaw;
        mob.field_6220 = yaw;
        mob.field_6241 = yaw;
        mob.field_6259 = yaw;
        double dy = p.method_23320() - mob.method_23320();
        double dh = Math.sqrt(dx * dx + dz * dz);
        // The sign is flipped: a player above the mob (positive dy) gives a negative pitch.
        float pitch = (float) -(class_3532.method_15349(dy, dh) * (180.0 / Math.PI));
        mob.method_36457(pitch);
        mob.field_6004 = pitch;
    }
}
