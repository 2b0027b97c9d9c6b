// Stand-in for Fabric API's AttackBlockCallback, written from the mod's calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** Left click on a block; the first result other than PASS wins. */
public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = new Event<>(ls -> (p, w, h, pos, d) -> {
        for (AttackBlockCallback l : ls) {
            class_1269 r = l.interact(p, w, h, pos, d);
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction);
}
