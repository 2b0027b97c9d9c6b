package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.MobSpawnEvent;

import net.minecraft.class_3218;
import net.minecraft.class_3730;

/** Keeps vanilla spawning out of the Limbo dimension: spawns of the listed spawn types are cancelled
 *  there, while Limbo Phantoms always pass through. Other spawn types are left alone. */
public final class LimboMobControl {
    private LimboMobControl() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        class_3218 level = event.getLevel().method_8410();
        // Only the Limbo dimension is filtered; spawns in every other dimension pass through
        // untouched.
        if (!LimboDimension.LIMBO.equals(level.method_27983())) return;
        // Checked before the spawn type, so a Phantom is never cancelled even when its spawn type
        // is one in the list below.
        if (event.getEntity() instanceof LimboPhantomEntity) return; // ours, regardless of how it entered
        class_3730 type = event.getSpawnType();
        if (type == class_3730.field_16459
                || type == class_3730.field_16472
                || type == class_3730.field_16474
                || type == class_3730.field_16527
                || type == class_3730.field_16460
                || type == class_3730.field_16463) {
            event.setSpawnCancelled(true);
        }
    }
}
