// Stand-in for Minecraft's ChestBlock (1.20.1, intermediary class_2281), written from the mod's calls.
package net.minecraft;

public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 p) { super(p); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    /** Opening: the chest's menu is the player's to use until the host closes it (doCloseContainer). */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.method_29236(level.method_8608());
    }

    /** The container behind a chest: the stand-in places no double chests, so it is the chest's own block entity. */
    public static class_1263 method_17458(class_2281 chest, class_2680 state, class_1937 level, class_2338 pos, boolean ignoreBlocked) {
        return level.method_8321(pos) instanceof class_1263 container ? container : null;
    }
}
