// Stand-in for Minecraft's SummonCommand (1.20.1, intermediary class_3138), written from the mod's calls.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** /summon entity [pos]: one fresh entity, its spawn finalized as a command spawn. */
public class class_3138 {
    /**
     * There is no nbt argument, unlike the game's /summon.
     */
    public static void method_13694(CommandDispatcher<class_2168> dispatcher, class_7157 context) {
        dispatcher.register(class_2170.method_9247("summon").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("entity", class_7733.method_45603(context, class_7924.field_41266))
                        .executes(c -> method_13692(c.getSource(), class_7733.method_45610(c, "entity"), c.getSource().method_9222()))
                        .then(class_2170.method_9244("pos", class_2277.method_9737())
                                .executes(c -> method_13692(c.getSource(), class_7733.method_45610(c, "entity"), class_2277.method_9736(c, "pos"))))));
    }

    private static int method_13692(class_2168 source, class_6880.class_6883<class_1299<?>> type, class_243 pos) throws CommandSyntaxException {
        class_3218 level = source.method_9225();
        class_1297 entity = type.comp_349().method_5883(level);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        // The position's bounds are not checked here, while the game's command rejects an
        // out-of-bounds position as invalid.
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
        if (entity instanceof class_1308 mob) mob.method_5943(level, level.method_8404(entity.method_24515()), class_3730.field_16462, null, null);
        if (!level.method_8649(entity)) throw new CommandSyntaxException("Unable to summon entity due to duplicate UUIDs");
        source.method_9226(() -> class_2561.method_43470("Summoned new " + entity.method_5476().getString()), true);
        return 1;
    }
}
