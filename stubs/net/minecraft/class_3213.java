// Stand-in for Minecraft's ServerBossEvent (1.20.1, intermediary class_3213), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /**
     * Only records the player; the game also sends the bar.
     */
    public void method_14088(class_3222 p) { players.add(p); }
    public void method_14089(class_3222 p) { players.remove(p); }
    public Collection<class_3222> method_14094() { return Collections.unmodifiableSet(players); }
}
