// Stand-in for Brigadier's CommandDispatcher, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the command tree, parses lines against it and runs them. At each node the literal child
 * naming the next word is tried alone; without one, the argument children are tried in order.
 * A child whose requirement the source fails is invisible to it.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    /** Adds the command under the root, merged with one of the same name. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(root, new StringReader(command), new CommandContext<>(source, Map.of(), null));
    }

    /** The first branch that reads the whole line, else the first that read part of it, else the errors here. */
    private ParseResults<S> parse(CommandNode<S> node, StringReader reader, CommandContext<S> context) {
        int start = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> partial = null;
        for (CommandNode<S> child : candidates(node, reader, context.getSource())) {
            reader.setCursor(start);
            CommandContext<S> c = context.copy();
            try {
                child.parse(reader, c);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            c.setCommand(child.getCommand());
            ParseResults<S> r;
            if (reader.canRead(2)) {
                reader.skip();
                r = parse(child, reader, c);
            } else {
                r = new ParseResults<>(c, new StringReader(reader), Map.of());
            }
            if (!r.getReader().canRead()) return r;
            if (partial == null) partial = r;
        }
        reader.setCursor(start);
        return partial != null ? partial : new ParseResults<>(context, new StringReader(reader), errors);
    }

    private List<CommandNode<S>> candidates(CommandNode<S> node, StringReader reader, S source) {
        int start = reader.getCursor();
        CommandNode<S> literal = node.getChild(reader.readUnquotedString());
        reader.setCursor(start);
        if (literal != null && literal.isLiteral() && literal.canUse(source)) return List.of(literal);
        return node.getChildren().stream().filter(n -> !n.isLiteral() && n.canUse(source)).toList();
    }

    /** Runs the parsed command; a line not read to its end or with no command at its end is a syntax error. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw reader.error(reader.getCursor() == 0 ? "Unknown command" : "Incorrect argument for command");
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw reader.error("Unknown or incomplete command");
        return command.run(parse.getContext());
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }
}
