// Stand-in for Minecraft's RandomizableContainerBlockEntity (1.20.1, intermediary class_2621), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_2621 extends class_2586 implements class_1263 {
    private final List<class_1799> items;
    protected class_2960 field_12037;
    protected long field_12036;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        items = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    public void method_11285(class_2960 lootTable, long seed) {
        field_12037 = lootTable;
        field_12036 = seed;
    }

    /**
     * The player argument is ignored here; the game adds the player's luck and entity to the loot
     * context.
     */
    public void method_11289(class_1657 player) {
        if (field_12037 != null && field_11863 instanceof class_3218 sl) {
            class_52 table = sl.method_8503().method_3857().method_51217(field_12037);
            field_12037 = null;
            table.method_329(this, new class_8567(sl), field_12036);
        }
    }

    @Override public int method_5439() { return items.size(); }

    @Override
    public class_1799 method_5438(int slot) {
        method_11289(null);
        return items.get(slot);
    }

    /**
     * Unlike the game, the stack is not capped at the maximum stack size and nothing is marked
     * changed.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        method_11289(null);
        items.set(slot, stack);
    }

    @Override
    public void method_11014(class_2487 tag) {
        Collections.fill(items, class_1799.field_8037);
        field_12037 = tag.method_10573("LootTable", 8) ? new class_2960(tag.method_10558("LootTable")) : null;
        field_12036 = tag.method_10537("LootTableSeed");
        if (field_12037 != null) return;
        class_2499 list = tag.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            int slot = t.method_10571("Slot") & 255;
            if (slot < items.size()) items.set(slot, class_1799.method_7915(t));
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        if (field_12037 != null) {
            tag.method_10582("LootTable", field_12037.toString());
            if (field_12036 != 0) tag.method_10544("LootTableSeed", field_12036);
            return;
        }
        class_2499 list = new class_2499();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).method_7960()) continue;
            class_2487 t = new class_2487();
            t.method_10567("Slot", (byte) i);
            list.add(items.get(i).method_7953(t));
        }
        tag.method_10566("Items", list);
    }
}
