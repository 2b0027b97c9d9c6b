// Stand-in for Minecraft's ResultSlot (1.20.1, intermediary class_1734), written from the mod's calls.
package net.minecraft;

public class class_1734 {
    private final class_1263 craftSlots, container;
    private final class_1657 player;
    private final int slot;

    public class_1734(class_1657 player, class_1263 craftSlots, class_1263 container, int slot, int x, int y) {
        this.player = player;
        this.craftSlots = craftSlots;
        this.container = container;
        this.slot = slot;
    }

    public class_1799 method_7677() { return container.method_5438(slot); }

    /** safeTake, as a click on the slot takes its stack: removed from the result, then onTake; the taken stack is returned. */
    public class_1799 method_32753(int count, int decrement, class_1657 player) {
        class_1799 item = method_7677();
        if (item.method_7960()) return class_1799.field_8037;
        class_1799 taken = item.method_7971(Math.min(count, decrement));
        container.method_5447(slot, item.method_7960() ? class_1799.field_8037 : item);
        method_7667(player, taken);
        return taken;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < craftSlots.method_5439(); i++) {
            class_1799 in = craftSlots.method_5438(i);
            if (in.method_7960()) continue;
            class_1792 rest = in.method_7909().craftingRemainingItem;
            in.method_7934(1);
            if (rest == null) continue;
            class_1799 r = new class_1799(rest);
            if (in.method_7960()) craftSlots.method_5447(i, r);
            else if (!this.player.method_31548().method_7394(r)) this.player.method_7328(r, false);
        }
    }
}
