// Stand-in for Minecraft's ItemUtils (1.20.1, intermediary class_5328), written from the mod's calls.
package net.minecraft;

public class class_5328 {
    public static class_1271<class_1799> method_29282(class_1937 level, class_1657 player, class_1268 hand) {
        player.method_6019(hand);
        return class_1271.method_22428(player.method_5998(hand));
    }
}
