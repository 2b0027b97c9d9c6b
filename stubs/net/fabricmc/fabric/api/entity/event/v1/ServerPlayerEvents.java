// Stand-in for Fabric API's ServerPlayerEvents, written from the mod's calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /** Data copy from the old player to its respawned (or returning from the end) copy. */
    public static final Event<CopyFrom> COPY_FROM = new Event<>(ls -> (o, n, a) -> ls.forEach(l -> l.copyFromPlayer(o, n, a)));

    public interface CopyFrom { void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive); }
}
