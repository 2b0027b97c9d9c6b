// Stand-in for Minecraft's CommandSourceStack (1.20.1, intermediary class_2168), written from the mod's calls.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** Who runs a command, where, with which permission level; replies go to the entity (a player) or the server console and are kept. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 level;
    private final class_243 position;
    private final int permission;
    private final class_1297 entity;
    public final List<class_2561> output = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3218 level, class_243 position, int permission, class_1297 entity) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.entity = entity;
    }

    /** sendSuccess; with one player there is no other op to tell. */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void method_9213(class_2561 message) {
        send(message);
    }

    private void send(class_2561 message) {
        output.add(message);
        if (entity instanceof class_3222 p) p.method_43496(message);
        else server.method_43496(message);
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return level;
    }

    public class_243 method_9222() {
        return position;
    }
}
