/*
 * Creates four trigger instances at class load: one of its own type and three SimpleModTrigger
 * instances with distinct ids. register() passes each of them to the criteria registry.
 */
package com.example.villagefightsback;

import net.minecraft.class_174;

/**
 * The mod's custom advancement triggers, registered with the criteria registry.
 */
public final class ModTriggers {
    private ModTriggers() {}

    /**
     * These are built eagerly, so register() and any code that reads these fields share the same
     * instance.
     */
    public static final BrainNodeStageTrigger BRAIN_NODE_STAGE = new BrainNodeStageTrigger();
    public static final SimpleModTrigger RESURRECTION = new SimpleModTrigger("resurrection");
    public static final SimpleModTrigger SCYTHE_SAVE = new SimpleModTrigger("scythe_save");
    public static final SimpleModTrigger OBLITERATED = new SimpleModTrigger("obliterated");

    public static void register() {
        class_174.method_767(BRAIN_NODE_STAGE);
        class_174.method_767(RESURRECTION);
        class_174.method_767(SCYTHE_SAVE);
        class_174.method_767(OBLITERATED);
    }
}
