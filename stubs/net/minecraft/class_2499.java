// Stand-in for Minecraft's ListTag (1.20.1, intermediary class_2499), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    @Override public byte method_10711() { return 9; }
    public int method_10601() { return type; }
    @Override public class_2520 get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    /**
     * A tag whose id is 0 passes this check and leaves the list untyped, unlike the game's
     * ListTag, which refuses such a tag.
     */
    private void check(class_2520 tag) {
        if (type != 0 && tag.method_10711() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        type = tag.method_10711();
    }

    @Override public class_2520 set(int index, class_2520 tag) { check(tag); return list.set(index, tag); }
    @Override public void add(int index, class_2520 tag) { check(tag); list.add(index, tag); }

    @Override public class_2520 remove(int index) {
        class_2520 t = list.remove(index);
        if (list.isEmpty()) type = 0;
        return t;
    }

    public class_2487 method_10602(int i) { return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10603(int i) { return i >= 0 && i < size() && get(i) instanceof class_2499 l ? l : new class_2499(); }
    public int method_10600(int i) { return i >= 0 && i < size() && type == 3 ? ((class_2514) get(i)).method_10701() : 0; }
    public float method_10604(int i) { return i >= 0 && i < size() && type == 5 ? ((class_2514) get(i)).method_10700() : 0; }
    public String method_10608(int i) { return i < 0 || i >= size() ? "" : type == 8 ? get(i).method_10714() : get(i).toString(); }
    public double method_10611(int i) { return i >= 0 && i < size() && type == 6 ? ((class_2514) get(i)).method_10697() : 0; }

    @Override public class_2520 method_10707() {
        class_2499 c = new class_2499();
        for (class_2520 t : list) c.add(t.method_10707());
        return c;
    }

    @Override public String method_10714() { return "[" + String.join(",", list.stream().map(Object::toString).toList()) + "]"; }
    @Override public String toString() { return method_10714(); }
}
