// Stand-in for Minecraft's GlobalPos (1.20.1, intermediary class_4208), written from the mod's calls.
package net.minecraft;

public final class class_4208 {
    private final class_5321<class_1937> dimension;
    private final class_2338 pos;

    private class_4208(class_5321<class_1937> dimension, class_2338 pos) {
        this.dimension = dimension;
        this.pos = pos;
    }

    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) { return new class_4208(dimension, pos); }
    public class_5321<class_1937> method_19442() { return dimension; }
    public class_2338 method_19446() { return pos; }
    @Override public boolean equals(Object o) { return o instanceof class_4208 g && dimension == g.dimension && pos.equals(g.pos); }
    @Override public int hashCode() { return java.util.Objects.hash(dimension, pos); }
    @Override public String toString() { return dimension + " " + pos; }
}
