// Stand-in for Minecraft's AdvancementProgress (1.20.1, intermediary class_167), written from the mod's calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Built from the advancement, unlike the game's class, which starts empty until updated.
 */
public class class_167 {
    private final String[][] requirements;
    private final Set<String> criteria, done = new HashSet<>();

    public class_167(class_161 adv) {
        requirements = adv.method_695();
        criteria = adv.method_682().keySet();
    }

    public boolean method_740() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String c : group) any |= done.contains(c);
            if (!any) return false;
        }
        return true;
    }

    public boolean method_743(String criterion) { return criteria.contains(criterion) && done.add(criterion); }
}
