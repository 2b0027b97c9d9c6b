/*
 * Event base for player clicks on blocks and entities. It stores hand, position and face, and it
 * also holds a mutable cancellation result that ModEventSources returns to Fabric for right-click
 * and entity-use callbacks when a listener cancels. Level and held item are not stored; they are
 * read from the player each time they are requested.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** Events fired when a player interacts with blocks or entities. */
public class PlayerInteractEvent extends PlayerEvent {
    private final class_1268 hand;
    private final class_2338 pos;
    private final class_2350 face;
    /**
     * Starts as class_1269.field_5811; a listener should set this when it cancels, because that
     * value is what the right-click and entity bridges return.
     */
    private class_1269 cancellationResult = class_1269.field_5811;

    public PlayerInteractEvent(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public class_1268 getHand() {
        return hand;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2350 getFace() {
        return face;
    }

    /**
     * Read from the player on every call, so it reflects the player's level at call time.
     */
    public class_1937 getLevel() {
        return getEntity().method_37908();
    }

    /**
     * Looks up the player's stack in the stored hand at call time, so a stack changed since the
     * event was built is what is returned.
     */
    public class_1799 getItemStack() {
        return getEntity().method_5998(hand);
    }

    public void setCancellationResult(class_1269 result) {
        this.cancellationResult = result;
    }

    public class_1269 getCancellationResult() {
        return cancellationResult;
    }

    /** Fired when a player left-clicks a block. */
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(class_1657 player, class_2338 pos, class_2350 face) {
            // Left clicks always report class_1268.field_5808 as the hand, since Fabric's hand
            // argument is not passed through.
            super(player, class_1268.field_5808, pos, face);
        }
    }

    /** Fired when a player right-clicks a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face) {
            super(player, hand, pos, face);
        }
    }

    /** Fired when a player interacts with a specific entity; the face is always null. */
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final class_1297 target;

        public EntityInteractSpecific(class_1657 player, class_1268 hand, class_1297 target) {
            // The position is taken once from target.method_24515() when the event is built; it
            // does not follow the entity if it moves afterwards.
            super(player, hand, target.method_24515(), null);
            this.target = target;
        }

        public class_1297 getTarget() {
            return target;
        }
    }
}
