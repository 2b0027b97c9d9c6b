// Stand-in for Minecraft's CollisionContext (1.20.1, intermediary class_3726), written from the mod's calls.
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() { return class_3727.EMPTY; }
    static class_3726 method_16195(class_1297 entity) { return new class_3727(entity); }
}
