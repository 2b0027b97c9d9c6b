// Stand-in for Minecraft's EntityCollisionContext (1.20.1, intermediary class_3727), written from the mod's calls.
package net.minecraft;

public class class_3727 implements class_3726 {
    static final class_3727 EMPTY = new class_3727(null);
    private final class_1297 entity;

    protected class_3727(class_1297 entity) { this.entity = entity; }

    public class_1297 method_32480() { return entity; }
}
