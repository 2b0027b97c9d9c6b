/*
 * Player event that also carries the container menu involved; Close is a subtype listeners can
 * target by class.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1657;
import net.minecraft.class_1703;

/** Events scoped to a container menu the player has open. */
public class PlayerContainerEvent extends PlayerEvent {
    private final class_1703 container;

    public PlayerContainerEvent(class_1657 player, class_1703 container) {
        super(player);
        this.container = container;
    }

    public class_1703 getContainer() {
        return container;
    }

    /**
     * Adds no state; it differs from its parent only by type.
     */
    public static class Close extends PlayerContainerEvent {
        public Close(class_1657 player, class_1703 container) {
            super(player, container);
        }
    }
}
