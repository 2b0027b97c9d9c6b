// Stand-in for Fabric API's EntityElytraEvents, written from the mod's calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;

public final class EntityElytraEvents {
    /** May the entity glide at all; any false vetoes. */
    public static final Event<Allow> ALLOW = new Event<>(ls -> e -> {
        for (Allow l : ls) if (!l.allowElytraFlight(e)) return false;
        return true;
    });
    /** Gliding without a vanilla elytra; the first true wins. */
    public static final Event<Custom> CUSTOM = new Event<>(ls -> (e, t) -> {
        for (Custom l : ls) if (l.useCustomElytra(e, t)) return true;
        return false;
    });

    public interface Allow { boolean allowElytraFlight(class_1309 entity); }

    public interface Custom { boolean useCustomElytra(class_1309 entity, boolean tickElytra); }
}
