/*
 * Chunk events pass the chunk and its level; the Load and Unload subtypes add nothing and differ
 * only in type.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1936;
import net.minecraft.class_2791;

/** Chunk load and unload events. */
public class ChunkEvent extends Event {
    private final class_2791 chunk;
    private final class_1936 level;

    public ChunkEvent(class_2791 chunk, class_1936 level) {
        this.chunk = chunk;
        this.level = level;
    }

    public class_2791 getChunk() {
        return chunk;
    }

    public class_1936 getLevel() {
        return level;
    }

    /**
     * Listeners tell loading from unloading by the subtype alone, since both carry the same chunk
     * and level.
     */
    public static class Load extends ChunkEvent {
        public Load(class_2791 chunk, class_1936 level) {
            super(chunk, level);
        }
    }

    public static class Unload extends ChunkEvent {
        public Unload(class_2791 chunk, class_1936 level) {
            super(chunk, level);
        }
    }

}
