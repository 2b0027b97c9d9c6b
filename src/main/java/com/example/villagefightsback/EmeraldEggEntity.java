/*
 * Thrown projectile that infects any living entity it hits with the emerald virus at amplifier 0.
 * When the thrower is a server player, a hit also grants that player an achievement. Whatever it
 * strikes, the server then spawns a particle burst, plays a sound and removes the egg. World logic
 * runs only server-side, so clients just see the result.
 */
package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/**
 * Thrown emerald egg. On hitting a living entity it applies the Emerald Virus to it; on any
 * impact it bursts into particles with a sound and is removed.
 */
public class EmeraldEggEntity extends class_3857 {

    public EmeraldEggEntity(class_1299<? extends EmeraldEggEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Constructor for an egg thrown by an entity, which becomes the projectile's owner. The
     * achievement check in the entity-hit handler reads that owner back.
     */
    public EmeraldEggEntity(class_1937 level, class_1309 thrower) {
        super(ModEntities.EMERALD_EGG.get(), thrower, level);
    }

    /**
     * Names the mod item that this thrown projectile represents.
     */
    @Override
    protected class_1792 method_16942() {
        return ModItems.EMERALD_EGG.get();
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        // The hit handler also runs on the client, so infection is limited to the server.
        // Non-living targets are ignored here but still trigger the impact burst below.
        if (!method_37908().method_8608() && result.method_17782() instanceof class_1309 victim) {
            EmeraldVirus.infect(victim, 0);
            // No award is given when the owner is missing or is not a server player, for example a
            // mob-thrown egg.
            if (method_24921() instanceof class_3222 thrower) {
                Achievements.award(thrower, "brain_node/a_very_bad_speech");
            }
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // The effects and removal happen only in a server level. The burst is 12 particles spread
        // 0.3 on each axis with zero speed.
        if (method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11211, method_23317(), method_23318(), method_23321(),
                    12, 0.3, 0.3, 0.3, 0.0);
            serverLevel.method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15095, class_3419.field_15254, 0.7f, 1.4f);
            method_31472();
        }
    }

}
