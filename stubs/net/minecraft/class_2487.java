// Stand-in for Minecraft's CompoundTag (1.20.1, intermediary class_2487), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new HashMap<>();

    @Override public byte method_10711() { return 10; }
    public Set<String> method_10541() { return tags.keySet(); }
    public boolean method_33133() { return tags.isEmpty(); }
    public class_2520 method_10566(String key, class_2520 value) { return tags.put(key, value); }
    public class_2520 method_10580(String key) { return tags.get(key); }
    public void method_10551(String key) { tags.remove(key); }
    public boolean method_10545(String key) { return tags.containsKey(key); }

    public byte method_10540(String key) {
        class_2520 t = tags.get(key);
        return t == null ? 0 : t.method_10711();
    }

    public boolean method_10573(String key, int type) {
        int t = method_10540(key);
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    private void num(String key, int id, Number v) { tags.put(key, new class_2514((byte) id, v)); }
    public void method_10567(String key, byte v) { num(key, 1, v); }
    public void method_10575(String key, short v) { num(key, 2, v); }
    public void method_10569(String key, int v) { num(key, 3, v); }
    public void method_10544(String key, long v) { num(key, 4, v); }
    public void method_10548(String key, float v) { num(key, 5, v); }
    public void method_10549(String key, double v) { tags.put(key, class_2489.method_23241(v)); }
    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { tags.put(key, class_2519.method_23256(v)); }
    public void method_10539(String key, int[] v) { tags.put(key, new Arr((byte) 11, v)); }
    public void method_10564(String key, long[] v) { tags.put(key, new Arr((byte) 12, v)); }

    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private class_2514 num(String key) { return method_10573(key, 99) ? (class_2514) tags.get(key) : null; }
    public byte method_10571(String key) { class_2514 t = num(key); return t == null ? 0 : t.method_10698(); }
    public short method_10568(String key) { class_2514 t = num(key); return t == null ? 0 : (short) (t.method_10701() & 0xFFFF); }
    public int method_10550(String key) { class_2514 t = num(key); return t == null ? 0 : t.method_10701(); }
    public long method_10537(String key) { class_2514 t = num(key); return t == null ? 0 : t.method_10699(); }
    public float method_10583(String key) { class_2514 t = num(key); return t == null ? 0 : t.method_10700(); }
    public double method_10574(String key) { class_2514 t = num(key); return t == null ? 0 : t.method_10697(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public String method_10558(String key) { return method_10573(key, 8) ? tags.get(key).method_10714() : ""; }
    public int[] method_10561(String key) { return method_10573(key, 11) ? (int[]) ((Arr) tags.get(key)).array : new int[0]; }
    public long[] method_10565(String key) { return method_10573(key, 12) ? (long[]) ((Arr) tags.get(key)).array : new long[0]; }
    public class_2487 method_10562(String key) { return method_10573(key, 10) ? (class_2487) tags.get(key) : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        if (method_10540(key) != 9) return new class_2499();
        class_2499 list = (class_2499) tags.get(key);
        return !list.isEmpty() && list.method_10601() != type ? new class_2499() : list;
    }

    public boolean method_25928(String key) { return method_10573(key, 11) && method_10561(key).length == 4; }

    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Could not read UUID. Expected int-array length of 4, got " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10553() {
        class_2487 c = new class_2487();
        tags.forEach((k, v) -> c.tags.put(k, v.method_10707()));
        return c;
    }

    @Override public class_2520 method_10707() { return method_10553(); }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return method_10714(); }

    @Override public String method_10714() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        new TreeMap<>(tags).forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.method_23256(k)) + ":" + v));
        return j.toString();
    }
}
