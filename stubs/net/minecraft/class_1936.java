// Stand-in for Minecraft's LevelAccessor (1.20.1, intermediary class_1936), written from the mod's calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1924, class_4538 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8650(class_2338 pos, boolean moved);

    boolean method_30093(class_2338 pos, boolean drop, class_1297 breaker, int depth);

    default boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return method_30093(pos, drop, breaker, 512); }

    default boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

    default boolean method_8649(class_1297 entity) { return false; }

    class_5819 method_8409();

    class_1266 method_8404(class_2338 pos);

    class_1267 method_8407();

    MinecraftServer method_8503();

    void method_8408(class_2338 pos, class_2248 block);

    /**
     * Scheduled block ticks are dropped here; the game queues them on the level's block tick list.
     */
    default void method_39279(class_2338 pos, class_2248 block, int delay) { }

    default void method_20290(int event, class_2338 pos, int data) { }

    default void method_43275(class_1297 entity, class_5712 event, class_243 pos) { }

    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) { }
}
