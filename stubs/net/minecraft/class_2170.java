// Stand-in for Minecraft's Commands (1.20.1, intermediary class_2170), written from the mod's calls.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** The server's command tree: the vanilla commands the jobs use, then the mod's arrive through Fabric's callback at the end of the constructor. */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 selection, class_7157 context) {
        class_3138.method_13694(dispatcher, context);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** performPrefixedCommand: a leading '/' dropped, parsed with this dispatcher, then performCommand. */
    public int performPrefixedCommand(class_2168 source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        return method_44252(dispatcher.parse(command, source), command);
    }

    /** performCommand: runs the parsed command; errors go to the source as failures; the result count, 0 on failure. */
    public int method_44252(ParseResults<class_2168> parse, String command) {
        class_2168 source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    public enum class_5364 {
        field_25419, field_25420, field_25421
    }
}
