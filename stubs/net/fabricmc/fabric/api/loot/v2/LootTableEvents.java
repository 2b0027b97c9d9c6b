// Stand-in for Fabric API's LootTableEvents, written from the mod's calls.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_52;
import net.minecraft.class_60;

public final class LootTableEvents {
    /** Each table's builder, before it is built, may be changed by every listener in turn. */
    public static final Event<Modify> MODIFY = new Event<>(ls -> (r, m, id, b, s) -> ls.forEach(l -> l.modifyLootTable(r, m, id, b, s)));

    public interface Modify {
        void modifyLootTable(class_3300 resourceManager, class_60 lootManager, class_2960 id, class_52.class_53 tableBuilder, LootTableSource source);
    }
}
