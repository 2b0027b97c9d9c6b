/*
 * Explosion events share the level and the explosion object through the base class. The Detonate
 * subtype also carries the lists of affected block positions and entities.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

/** Explosion events. */
public class ExplosionEvent extends Event {
    private final class_1937 level;
    private final class_1927 explosion;

    public ExplosionEvent(class_1937 level, class_1927 explosion) {
        this.level = level;
        this.explosion = explosion;
    }

    public class_1937 getLevel() {
        return level;
    }

    public class_1927 getExplosion() {
        return explosion;
    }

    /** Carries the blocks and entities an explosion affects. */
    public static class Detonate extends ExplosionEvent {
        /**
         * The lists are stored as passed without copying, so a listener that edits them through
         * the getters edits the caller's own lists.
         */
        private final List<class_2338> affectedBlocks;
        private final List<class_1297> affectedEntities;

        public Detonate(class_1937 level, class_1927 explosion, List<class_2338> affectedBlocks, List<class_1297> affectedEntities) {
            super(level, explosion);
            this.affectedBlocks = affectedBlocks;
            this.affectedEntities = affectedEntities;
        }

        public List<class_2338> getAffectedBlocks() {
            return affectedBlocks;
        }

        public List<class_1297> getAffectedEntities() {
            return affectedEntities;
        }
    }
}
