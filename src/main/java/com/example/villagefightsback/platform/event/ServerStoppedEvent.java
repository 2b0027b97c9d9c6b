/*
 * Event carrying the MinecraftServer once it has stopped; listeners reach it through getServer,
 * and the class adds no rules of its own.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.server.MinecraftServer;

/** Fired when the server has stopped. */
public class ServerStoppedEvent extends Event {
    private final MinecraftServer server;

    public ServerStoppedEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
