// Stand-in for Minecraft's LootItem (1.20.1, intermediary class_77), written from the mod's calls.
package net.minecraft;

public class class_77 {
    final class_1792 item;
    int weight = 1;
    float min = 1, max = 1;

    class_77(class_1792 item) { this.item = item; }

    public static class_77 method_411(class_1935 item) { return new class_77(item.method_8389()); }
}
