// Stand-in for Minecraft's PlayerTeam (1.20.1, intermediary class_268), written from the mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;

/** A scoreboard team: name, display name, colour, friendly fire, members. */
public class class_268 {
    private final class_269 scoreboard;
    private final String name;
    private final Collection<String> players = new LinkedHashSet<>();
    private class_2561 displayName;
    private class_124 color = class_124.field_1070;
    private boolean allowFriendlyFire = true;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        displayName = class_2561.method_43470(name);
    }

    public String method_1197() {
        return name;
    }

    public class_2561 method_1140() {
        return displayName;
    }

    /**
     * These setters only store the value; the game's also report the team change to the
     * scoreboard, and reject a null display name.
     */
    public void method_1137(class_2561 displayName) {
        this.displayName = displayName;
    }

    public class_124 method_1202() {
        return color;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public boolean method_1205() {
        return allowFriendlyFire;
    }

    public void method_1143(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    public Collection<String> method_1204() {
        return players;
    }
}
