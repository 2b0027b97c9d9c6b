/*
 * Wraps a command's brigadier ParseResults in an event that listeners can change before the
 * results are read back through the getter.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;

/** Carries a command's parse results. Mutable: listeners may replace {@link #parseResults}. */
public class CommandEvent extends Event {
    /**
     * This is the only non-final field; the getter returns whatever setParseResults stored last.
     */
    private ParseResults<class_2168> parseResults;

    public CommandEvent(ParseResults<class_2168> parseResults) {
        this.parseResults = parseResults;
    }

    public ParseResults<class_2168> getParseResults() {
        return parseResults;
    }

    public void setParseResults(ParseResults<class_2168> parseResults) {
        this.parseResults = parseResults;
    }
}
