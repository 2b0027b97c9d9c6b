// Stand-in for Brigadier's Command, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** What a node runs; the result is the command's result count. */
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
