// Stand-in for Minecraft's IntegerProperty (1.20.1, intermediary class_2758), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    /**
     * Unlike the game, allows negative min or max not above min.
     */
    protected class_2758(String name, int min, int max) { super(name, range(min, max)); }

    private static List<Integer> range(int min, int max) {
        List<Integer> l = new ArrayList<>();
        for (int i = min; i <= max; i++) l.add(i);
        return List.copyOf(l);
    }

    public static class_2758 method_11867(String name, int min, int max) { return new class_2758(name, min, max); }
}
