// Stand-in for Minecraft's PlayerAdvancements (1.20.1, intermediary class_2985), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_161, class_167> progress = new HashMap<>();
    private final class_3222 player;

    public class_2985(class_3222 player) { this.player = player; }

    public class_167 method_12882(class_161 adv) { return progress.computeIfAbsent(adv, class_167::new); }

    /**
     * Only marks progress; the game also hands out rewards.
     */
    public boolean method_12878(class_161 adv, String criterion) {
        return method_12882(adv).method_743(criterion);
    }
}
