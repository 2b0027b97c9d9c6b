// Stand-in for Minecraft's ServerChunkCache (1.20.1, intermediary class_3215): the level's loaded chunks. Created by
// the world helper.
package net.minecraft;

public class class_3215 {
    final class_3218 level;

    class_3215(class_3218 level) { this.level = level; }

    public class_2818 method_21730(int x, int z) { return level.chunks.get(class_1923.method_8331(x, z)); }
}
