// Stand-in for Minecraft's VillagerTrades (1.20.1, intermediary class_3853), written from the mod's calls.
package net.minecraft;

public class class_3853 {
    public interface class_1652 {
        class_1914 method_7246(class_1297 trader, class_5819 random);
    }
}
