// Stand-in for Minecraft's StructurePlaceSettings (1.20.1, intermediary class_3492), written from the mod's calls.
package net.minecraft;

/**
 * Only rotation, mirror, pivot and one flag are kept, unlike Minecraft's settings, which also hold
 * processors and a bounding box.
 */
public class class_3492 {
    class_2470 rotation = class_2470.field_11467;
    class_2415 mirror = class_2415.field_11302;
    class_2338 pivot = class_2338.field_10980;
    boolean flag;

    public class_3492 method_15123(class_2470 r) { rotation = r; return this; }
    public class_3492 method_15125(class_2415 m) { mirror = m; return this; }
    public class_3492 method_15119(class_2338 p) { pivot = p; return this; }
    public class_3492 method_15131(boolean b) { flag = b; return this; }
}
