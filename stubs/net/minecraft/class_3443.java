// Stand-in for Minecraft's StructurePiece (1.20.1, intermediary class_3443), written from the mod's calls.
package net.minecraft;

public abstract class class_3443 {
    protected class_3341 field_15315;

    public class_3341 method_14935() { return field_15315; }
}
