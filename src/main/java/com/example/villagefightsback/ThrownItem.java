/*
 * Base for throwable items. The use method builds the subclass's projectile, aims it along the
 * player's look and adds it to the level, but only when the level's side check is false. It then
 * takes one item from the stack unless the player's abilities flag is set. Subclasses supply only
 * the projectile and a launch speed.
 */
package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** An item thrown like a snowball: each use throws its projectile and uses up one. */
public abstract class ThrownItem extends class_1792 {
    /**
     * Launch speed handed to the aiming call, for example 1.5 for the emerald egg and wind charge,
     * 1.0 for the fire grenade and 0.5 for the Limbo potion.
     */
    private final float speed;

    protected ThrownItem(class_1792.class_1793 properties, float speed) {
        super(properties);
        this.speed = speed;
    }

    /** The projectile this item throws. */
    protected abstract class_1676 createProjectile(class_1937 level, class_1657 player);

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!level.method_8608()) {
            class_1676 projectile = createProjectile(level, player);
            // Pitch and yaw come from the player's current look; the zero adds no pitch offset,
            // speed is this item's value and 1.0 is the spread.
            projectile.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, speed, 1.0F);
            level.method_8649(projectile);
        }
        // The stack shrinks on both sides, whether or not a projectile was spawned, so the held
        // count stays in step.
        if (!player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        // The result carries the possibly shrunk stack, and its second argument is the same side
        // flag that gated spawning.
        return class_1271.method_29237(stack, level.method_8608());
    }
}
