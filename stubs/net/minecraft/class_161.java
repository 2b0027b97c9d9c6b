// Stand-in for Minecraft's Advancement (1.20.1, intermediary class_161), written from the mod's calls.
package net.minecraft;

import java.util.Map;

/**
 * Holds no parent, display or rewards, unlike Minecraft's advancement.
 */
public class class_161 {
    private final class_2960 id;
    private final Map<String, class_184> criteria;
    private final String[][] requirements;

    public class_161(class_2960 id, Map<String, class_184> criteria, String[][] requirements) {
        this.id = id;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public class_2960 method_688() { return id; }

    public Map<String, class_184> method_682() { return criteria; }

    public String[][] method_695() { return requirements; }

    public String toString() { return "Advancement{" + id + "}"; }
}
