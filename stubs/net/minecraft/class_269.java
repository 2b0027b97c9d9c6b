// Stand-in for Minecraft's Scoreboard (1.20.1, intermediary class_269), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name and each member's team, members named by their scoreboard name. */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByPlayer = new HashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    /** addPlayerTeam; a name already taken is an error, as in the game. */
    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: leaves its old team first; false when already on this one. */
    public boolean method_1172(String player, class_268 team) {
        class_268 old = method_1164(player);
        if (old == team) return false;
        if (old != null) method_1157(player, old);
        teamsByPlayer.put(player, team);
        team.method_1204().add(player);
        return true;
    }

    public void method_1157(String player, class_268 team) {
        if (method_1164(player) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        }
        teamsByPlayer.remove(player);
        team.method_1204().remove(player);
    }

    public class_268 method_1164(String player) {
        return teamsByPlayer.get(player);
    }
}
