// Stand-in for Minecraft's StructureTags (1.20.1, intermediary class_7045), written from the mod's calls.
package net.minecraft;

public interface class_7045 {
    class_6862<class_3195> field_37045 = class_6862.method_40092(class_7924.field_41246, new class_2960("minecraft", "village"));
}
