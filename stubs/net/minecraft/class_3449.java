// Stand-in for Minecraft's StructureStart (1.20.1, intermediary class_3449), written from the mod's calls.
package net.minecraft;

import java.util.List;

public final class class_3449 {
    public static final class_3449 field_16713 = new class_3449(List.of());
    final List<class_3443> pieces;

    public class_3449(List<class_3443> pieces) { this.pieces = pieces; }

    public boolean method_16657() { return !pieces.isEmpty(); }
    public List<class_3443> method_14963() { return pieces; }
}
