/*
 * Carries the Brigadier dispatcher and build context from Fabric's command registration callback,
 * so listeners can add commands while Fabric is registering them.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_7157;

/** Exposes the command dispatcher and build context from the Fabric command callback. */
public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<class_2168> dispatcher;
    private final class_7157 buildContext;

    public RegisterCommandsEvent(CommandDispatcher<class_2168> dispatcher, class_7157 buildContext) {
        this.dispatcher = dispatcher;
        this.buildContext = buildContext;
    }

    /**
     * Commands registered on this dispatcher go into the live tree Fabric is building during this
     * callback.
     */
    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    public class_7157 getBuildContext() {
        return buildContext;
    }
}
