// Stand-in for Minecraft's NumericTag (1.20.1, intermediary class_2514); one class for the byte (1), short (2),
// int (3), long (4), float (5) and double (6) tags, told apart by their id. Created by the core helper.
package net.minecraft;

public class class_2514 implements class_2520 {
    private final byte id;
    private final Number value;

    public class_2514(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override public byte method_10711() { return id; }
    @Override public class_2520 method_10707() { return this; }
    public Number method_10702() { return value; }
    public long method_10699() { return id >= 5 ? (long) Math.floor(value.doubleValue()) : value.longValue(); }
    public int method_10701() { return id >= 5 ? (int) Math.floor(value.doubleValue()) : value.intValue(); }
    public byte method_10698() { return (byte) (method_10701() & 255); }
    public float method_10700() { return value.floatValue(); }
    public double method_10697() { return value.doubleValue(); }
    @Override public String method_10714() { return value + "bs Lfd".substring(id - 1, id).trim(); }
    @Override public String toString() { return method_10714(); }
    @Override public boolean equals(Object o) { return o instanceof class_2514 t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() + id; }
}
