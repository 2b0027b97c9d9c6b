// Stand-in for Minecraft's Tag (1.20.1, intermediary class_2520), written from the mod's calls.
package net.minecraft;

import java.lang.reflect.Array;

public interface class_2520 {
    byte method_10711();
    class_2520 method_10707();
    String method_10714();

    // The byte (7), int (11) and long (12) array tags, kept in one plain class.
    final class Arr implements class_2520 {
        public final byte id;
        public final Object array;

        public Arr(byte id, Object array) {
            this.id = id;
            this.array = array;
        }

        @Override public byte method_10711() { return id; }
        @Override public class_2520 method_10707() { return new Arr(id, id == 7 ? ((byte[]) array).clone() : id == 11 ? ((int[]) array).clone() : ((long[]) array).clone()); }
        @Override public boolean equals(Object o) { return o instanceof Arr a && a.id == id && java.util.Objects.deepEquals(a.array, array); }
        /**
         * Gives Arrays.hashCode of the array plus 31, since the one-element wrapper adds that,
         * whereas the game's array tags hash the array alone; equal tags still hash equally here.
         */
        @Override public int hashCode() { return java.util.Arrays.deepHashCode(new Object[]{array}); }
        @Override public String toString() { return method_10714(); }

        @Override public String method_10714() {
            StringBuilder b = new StringBuilder(id == 7 ? "[B;" : id == 11 ? "[I;" : "[L;");
            for (int i = 0; i < Array.getLength(array); i++) b.append(i > 0 ? "," : "").append(Array.get(array, i)).append(id == 7 ? "B" : id == 12 ? "L" : "");
            return b.append(']').toString();
        }
    }
}
