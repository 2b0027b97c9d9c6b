// Stand-in for Minecraft's PoiTypeTags (1.20.1, intermediary class_7473), written from the mod's calls.
package net.minecraft;

public class class_7473 {
    public static final class_6862<class_4158> field_39263 = class_6862.method_40092(class_7924.field_41212, new class_2960("minecraft", "village"));
}
