package com.example.villagefightsback.platform.network;

import java.util.concurrent.Executor;

import net.minecraft.class_3222;

/**
 * Context handed to packet handlers: the executor to run work on and the
 * player that sent the packet.
 */
public final class NetworkContext {
    private final Executor mainThread;
    private final class_3222 sender;

    /**
     * Neither argument is null-checked here.
     */
    public NetworkContext(Executor mainThread, class_3222 sender) {
        this.mainThread = mainThread;
        this.sender = sender;
    }

    /**
     * Runs work on the executor given at construction; whether it runs now or later depends on
     * that executor.
     */
    public void enqueueWork(Runnable work) {
        mainThread.execute(work);
    }

    public class_3222 getSender() {
        return sender;
    }

    public void setPacketHandled(boolean handled) {
        // No-op.
    }
}
