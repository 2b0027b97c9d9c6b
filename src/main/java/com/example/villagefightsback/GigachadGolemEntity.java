/*
 * extends class_1439 and changes only the spawn step: method_5943 lets the superclass finish and
 * keeps its return value, then VillageEvents.armGolemFull equips this golem, so the gear comes
 * after the superclass setup.
 */
package com.example.villagefightsback;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1439;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

/**
 * iron golem that is fully armed when it spawns
 */
public class GigachadGolemEntity extends class_1439 {

    public GigachadGolemEntity(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public class_1315 method_5943(class_5425 lvl, class_1266 diff,
                                  class_3730 reason, class_1315 data, class_2487 tag) {
        class_1315 result = super.method_5943(lvl, diff, reason, data, tag);
        VillageEvents.armGolemFull(this);
        return result;
    }
}
