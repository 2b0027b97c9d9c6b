// Stand-in for Fabric API's ServerEntityWorldChangeEvents, written from the mod's calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Lacks Fabric API's AFTER_ENTITY_CHANGE_WORLD event.
 */
public final class ServerEntityWorldChangeEvents {
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD =
            new Event<>(ls -> (p, o, d) -> ls.forEach(l -> l.afterChangeWorld(p, o, d)));

    public interface AfterPlayerChange { void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination); }
}
