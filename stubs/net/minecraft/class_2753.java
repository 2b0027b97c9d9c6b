// Stand-in for Minecraft's DirectionProperty (1.20.1, intermediary class_2753), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, List<class_2350> values) { super(name, values); }
}
