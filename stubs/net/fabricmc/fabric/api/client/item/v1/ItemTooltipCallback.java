// Stand-in for Fabric API's ItemTooltipCallback, written from the mod's calls.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Called after a stack's tooltip lines are built; listeners may change the lines. */
public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>(ls -> (s, c, lines) -> ls.forEach(l -> l.getTooltip(s, c, lines)));

    void getTooltip(class_1799 stack, class_1836 context, List<class_2561> lines);
}
