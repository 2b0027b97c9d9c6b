// Stand-in for Fabric API's HudRenderCallback, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

/** Called each frame after the vanilla HUD is drawn. */
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(ls -> (g, t) -> ls.forEach(l -> l.onHudRender(g, t)));

    void onHudRender(class_332 drawContext, float tickDelta);
}
