// Stand-in for Minecraft's Vec3Argument (1.20.1, intermediary class_2277), written from the summon command's needs.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Three world coordinates, each absolute or relative (~); whole absolute x and z are centred on the block. */
public class class_2277 implements ArgumentType<class_2267> {
    public static class_2277 method_9737() {
        return new class_2277();
    }

    public static class_243 method_9736(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9302(context.getSource());
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        // Only world coordinates are read here, while Minecraft also accepts local ^ coordinates,
        // which this parser rejects as "Expected double".
        double[] value = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw reader.error("Incomplete (expected 3 coordinates)");
                reader.skip();
            }
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            relative[i] = word.startsWith("~");
            String number = relative[i] ? word.substring(1) : word;
            try {
                value[i] = number.isEmpty() && relative[i] ? 0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                reader.setCursor(start);
                throw reader.error("Expected double");
            }
            if (!relative[i] && i != 1 && !number.contains(".")) value[i] += 0.5;
        }
        return source -> {
            class_243 at = source.method_9222();
            return new class_243(relative[0] ? at.field_1352 + value[0] : value[0],
                    relative[1] ? at.field_1351 + value[1] : value[1], relative[2] ? at.field_1350 + value[2] : value[2]);
        };
    }
}
