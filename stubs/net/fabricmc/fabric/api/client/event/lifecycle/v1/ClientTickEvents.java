// Stand-in for Fabric API's ClientTickEvents, written from the mod's calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/**
 * Lacks Fabric API's START_WORLD_TICK and END_WORLD_TICK events.
 */
public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>(ls -> c -> ls.forEach(l -> l.onStartTick(c)));
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> c -> ls.forEach(l -> l.onEndTick(c)));

    public interface StartTick { void onStartTick(class_310 client); }

    public interface EndTick { void onEndTick(class_310 client); }
}
