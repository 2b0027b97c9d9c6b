/*
 * Event carrying the MinecraftServer that has just started; listeners reach it through getServer,
 * and the class adds no rules of its own.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.server.MinecraftServer;

/** Fired when the server has started. */
public class ServerStartedEvent extends Event {
    private final MinecraftServer server;

    public ServerStartedEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
