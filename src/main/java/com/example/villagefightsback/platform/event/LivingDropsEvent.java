/*
 * Carries the death source and the caller's own drop list, so listeners add or remove entries in
 * place on the same list the caller holds.
 */
package com.example.villagefightsback.platform.event;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1542;

/** Fired with the death drops; listeners change the list they are given. */
public class LivingDropsEvent extends LivingEvent {
    private final class_1282 source;
    /**
     * Stored as given, not copied; getDrops returns this same object.
     */
    private final List<class_1542> drops;

    public LivingDropsEvent(class_1309 entity, class_1282 source, List<class_1542> drops,
                            int lootingLevel, boolean recentlyHit) {
        super(entity);
        this.source = source;
        this.drops = drops;
    }

    public class_1282 getSource() {
        return source;
    }

    public List<class_1542> getDrops() {
        return drops;
    }
}
