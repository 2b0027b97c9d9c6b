// Stand-in for Minecraft's ResourceArgument (1.20.1, intermediary class_7733), written from the summon command's needs.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** An id of an element of one registry, read as its holder. */
public class class_7733<T> implements ArgumentType<class_6880.class_6883<T>> {
    private final class_5321<? extends class_2378<T>> registryKey;

    private class_7733(class_5321<? extends class_2378<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /**
     * The build context is ignored: ids resolve against the built-in registries, where the game
     * looks them up through that context.
     */
    public static <T> class_7733<T> method_45603(class_7157 context, class_5321<? extends class_2378<T>> registryKey) {
        return new class_7733<>(registryKey);
    }

    @SuppressWarnings("unchecked")
    public static class_6880.class_6883<class_1299<?>> method_45610(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_6880.class_6883<class_1299<?>> type = context.getArgument(name, class_6880.class_6883.class);
        // Refuses only this one type, where the game refuses every type that cannot be summoned.
        if (type.comp_349() == class_1299.field_6097) throw new CommandSyntaxException(type.method_40237().method_29177() + " is not a summonable entity");
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public class_6880.class_6883<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        class_2960 id;
        try {
            id = new class_2960(word);
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw reader.error("Invalid resource location: " + word);
        }
        class_2378<T> registry = (class_2378<T>) class_7923.field_41167.method_10223(registryKey.method_29177());
        return registry.method_40264(class_5321.method_29179((class_5321<class_2378<T>>) registryKey, id)).orElseThrow(() -> {
            reader.setCursor(start);
            return reader.error("Can't find element '" + id + "' of type '" + registryKey.method_29177() + "'");
        });
    }
}
