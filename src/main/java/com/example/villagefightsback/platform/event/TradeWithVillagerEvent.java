/*
 * Player event for a trade, holding the offer and the villager involved alongside the player
 * inherited from PlayerEvent.
 */
package com.example.villagefightsback.platform.event;

import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_3988;

/** Event for a player trading an offer with a villager. */
public class TradeWithVillagerEvent extends PlayerEvent {
    private final class_1914 offer;
    private final class_3988 villager;

    public TradeWithVillagerEvent(class_1657 player, class_1914 offer, class_3988 villager) {
        super(player);
        this.offer = offer;
        this.villager = villager;
    }

    /**
     * Hands back the stored offer object itself, so any change made to it is seen by every other
     * holder of that same object.
     */
    public class_1914 getMerchantOffer() {
        return offer;
    }

    public class_3988 getAbstractVillager() {
        return villager;
    }
}
