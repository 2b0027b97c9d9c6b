package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

/**
 * Fired once per profession; any listings the handler appends to {@link #getTrades()} are
 * registered with Fabric's {@code TradeOfferHelper} for their level.
 */
public class VillagerTradesEvent extends Event {
    private final Int2ObjectMap<List<class_3853.class_1652>> trades;
    private final class_3852 type;

    public VillagerTradesEvent(Int2ObjectMap<List<class_3853.class_1652>> trades, class_3852 type) {
        this.trades = trades;
        this.type = type;
    }

    /**
     * Returns the live map, not a copy. Keys 1 to 5 start as empty mutable lists, and only those
     * keys are registered afterwards.
     */
    public Int2ObjectMap<List<class_3853.class_1652>> getTrades() {
        return trades;
    }

    public class_3852 getType() {
        return type;
    }
}
