// Stand-in for Brigadier's CommandContext, written from the mod's calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.HashMap;
import java.util.Map;

/** The source and the parsed arguments of one command line. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = new HashMap<>(arguments);
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void setCommand(Command<S> command) {
        this.command = command;
    }

    public void putArgument(String name, Object value) {
        arguments.put(name, value);
    }

    /** A copy to parse another branch with. */
    public CommandContext<S> copy() {
        return new CommandContext<>(source, arguments, command);
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> type) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A primitive type skips this check here, unlike Brigadier, which checks the value against
        // the wrapper class and throws IllegalArgumentException on a mismatch.
        if (!type.isPrimitive() && !type.isInstance(v)) {
            throw new IllegalArgumentException("Argument '" + name + "' is " + v.getClass() + ", not " + type);
        }
        return (V) v;
    }
}
