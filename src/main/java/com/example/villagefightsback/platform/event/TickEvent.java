/*
 * Tick events whose phase field tells START from END. ModEventSources posts ServerTickEvent for
 * each server tick phase, and ModEventSourcesClient posts ClientTickEvent for each client phase;
 * PlayerTickEvent adds the ticking player as a public field.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

/** Server/player/client tick events with explicit START/END phases. */
public class TickEvent extends Event {
    public enum Phase { START, END }

    /**
     * Public and final, so listeners read it directly and cannot change it after construction.
     */
    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final class_1657 player;

        public PlayerTickEvent(Phase phase, class_1657 player) {
            super(phase);
            this.player = player;
        }
    }

    /**
     * Carries no client reference; it only holds the phase.
     */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
