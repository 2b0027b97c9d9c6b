// Stand-in for Minecraft's LevelReader (1.20.1, intermediary class_4538), written from the mod's calls.
package net.minecraft;

public interface class_4538 extends class_1922 {
    int method_8624(class_2902.class_2903 type, int x, int z);

    default class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    boolean method_8393(int x, int z);

    default boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    default boolean method_8311(class_2338 pos) { return pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260()); }

    class_5455 method_30349();

    /**
     * Minecraft tests collision shapes against the box itself and counts entities too; here any
     * block with a collision shape in a touched cell blocks.
     */
    default boolean method_18026(class_238 box) {
        for (class_2338 p : class_2338.method_10094((int) Math.floor(box.field_1323), (int) Math.floor(box.field_1322), (int) Math.floor(box.field_1321),
                (int) Math.ceil(box.field_1320) - 1, (int) Math.ceil(box.field_1325) - 1, (int) Math.ceil(box.field_1324) - 1)) {
            class_2680 s = method_8320(p);
            if (!s.method_26215() && !s.method_26220(this, p).method_1110()) return false;
        }
        return true;
    }
}
