/*
 * Keeps an entity's upgrade stage as three boolean flags in its PersistentData, and each setter
 * ends in VillagerRoleTags.mirror. The setters cascade: setUpgraded also sets stage 2, and
 * setStage4 writes its flag and then calls setUpgraded. Set through these methods, stage 4
 * therefore implies upgraded and upgraded implies stage 2. No method here clears a flag.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.platform.PersistentData;

import net.minecraft.class_1297;

public final class UpgradeState {
    private static final String NBT_UPGRADED = "vgun_upgraded";
    private static final String NBT_STAGE2 = "vgun_stage2";
    private static final String NBT_STAGE4 = "vgun_stage4";
    private UpgradeState() {}

    public static boolean isUpgraded(class_1297 entity) {
        return PersistentData.of(entity).method_10577(NBT_UPGRADED);
    }

    public static void setUpgraded(class_1297 entity) {
        PersistentData.of(entity).method_10556(NBT_UPGRADED, true);
        PersistentData.of(entity).method_10556(NBT_STAGE2, true);
        VillagerRoleTags.mirror(entity);
    }

    public static boolean isStage2(class_1297 entity) {
        return PersistentData.of(entity).method_10577(NBT_STAGE2);
    }

    public static void setStage2(class_1297 entity) {
        PersistentData.of(entity).method_10556(NBT_STAGE2, true);
        VillagerRoleTags.mirror(entity);
    }

    public static boolean isStage4(class_1297 entity) {
        return PersistentData.of(entity).method_10577(NBT_STAGE4);
    }

    public static void setStage4(class_1297 entity) {
        PersistentData.of(entity).method_10556(NBT_STAGE4, true);
        // Called after the stage-4 write, so the mirror call inside setUpgraded runs with all
        // three flags set.
        setUpgraded(entity);
    }
}
