// Stand-in for Minecraft's ServerLevelAccessor (1.20.1, intermediary class_5425), written from the mod's calls.
package net.minecraft;

public interface class_5425 extends class_1936 {
    class_3218 method_8410();
}
