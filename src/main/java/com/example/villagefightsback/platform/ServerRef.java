/*
 * Holds the running MinecraftServer in a volatile field that init hooks to set on SERVER_STARTING
 * and clear on SERVER_STOPPED. getCurrentServer returns null before start, after stop, or if init
 * never ran.
 */
package com.example.villagefightsback.platform;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

public final class ServerRef {

    private static volatile MinecraftServer current;

    private ServerRef() {}

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTING.register(server -> current = server);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> current = null);
    }

    public static MinecraftServer getCurrentServer() {
        return current;
    }
}
