/*
 * Event carrying the MinecraftServer while it is stopping; listeners reach it through getServer,
 * and the class adds no rules of its own.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.server.MinecraftServer;

/** Fired when the server is stopping. */
public class ServerStoppingEvent extends Event {
    private final MinecraftServer server;

    public ServerStoppingEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
