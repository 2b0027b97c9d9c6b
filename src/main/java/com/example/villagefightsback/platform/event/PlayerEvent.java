package com.example.villagefightsback.platform.event;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

/** Events scoped to a specific player. */
public class PlayerEvent extends LivingEvent {
    public PlayerEvent(class_1657 player) {
        super(player);
    }

    @Override
    public class_1657 getEntity() {
        // The cast holds because every constructor in this hierarchy passes a class_1657 to super.
        return (class_1657) super.getEntity();
    }

    /** Fired when a player joins the server. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(class_1657 player) {
            super(player);
        }
    }

    /** Fired when a player disconnects from the server. */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(class_1657 player) {
            super(player);
        }
    }

    /** Fired after a player crosses a dimension boundary. */
    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final class_5321<class_1937> from;
        private final class_5321<class_1937> to;

        /**
         * From and to are the dimension keys of the origin and destination worlds, read after the
         * change has happened.
         */
        public PlayerChangedDimensionEvent(class_1657 player, class_5321<class_1937> from, class_5321<class_1937> to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public class_5321<class_1937> getFrom() {
            return from;
        }

        public class_5321<class_1937> getTo() {
            return to;
        }
    }

    /**
     * Fired on the new player instance after it has been copied from the {@code original} one.
     */
    public static class Clone extends PlayerEvent {
        private final class_1657 original;
        private final boolean wasDeath;

        /**
         * Entity is the new instance and original the old one. wasDeath is true only when the old
         * player was not alive at copy time.
         */
        public Clone(class_1657 entity, class_1657 original, boolean wasDeath) {
            super(entity);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public class_1657 getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    /** Fired when a player starts tracking the target entity. */
    public static class StartTracking extends PlayerEvent {
        private final class_1297 target;

        public StartTracking(class_1657 player, class_1297 target) {
            super(player);
            this.target = target;
        }

        public class_1297 getTarget() {
            return target;
        }
    }

    /**
     * Fired after a player crafts an item.
     */
    public static class ItemCraftedEvent extends PlayerEvent {
        private final class_1799 crafting;

        /**
         * The stack is kept as given, so listeners that change it change the caller's stack.
         */
        public ItemCraftedEvent(class_1657 player, class_1799 crafting) {
            super(player);
            this.crafting = crafting;
        }

        public class_1799 getCrafting() {
            return crafting;
        }
    }
}
