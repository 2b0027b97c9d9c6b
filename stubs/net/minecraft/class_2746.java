// Stand-in for Minecraft's BooleanProperty (1.20.1, intermediary class_2746), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) { super(name, List.of(true, false)); }
}
