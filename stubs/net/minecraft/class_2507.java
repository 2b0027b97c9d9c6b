// Stand-in for Minecraft's NbtIo (1.20.1, intermediary class_2507): gzip-compressed binary NBT files, in the
// game's format. Created by the core helper for saved data and structure files.
package net.minecraft;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
    public static class_2487 method_10633(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) { return method_10629(in); }
    }

    public static class_2487 method_10629(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (d.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        d.readUTF();
        return (class_2487) read(d, (byte) 10);
    }

    public static void method_10634(class_2487 tag, File file) throws IOException {
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            d.writeByte(10);
            d.writeUTF("");
            write(d, tag);
        }
    }

    /**
     * Nested lists and compounds are read here with no depth limit, while the game throws a
     * RuntimeException when nesting goes deeper than 512.
     */
    private static class_2520 read(DataInput in, byte id) throws IOException {
        switch (id) {
            case 1: return new class_2514(id, in.readByte());
            case 2: return new class_2514(id, in.readShort());
            case 3: return new class_2514(id, in.readInt());
            case 4: return new class_2514(id, in.readLong());
            case 5: return class_2494.method_23244(in.readFloat());
            case 6: return class_2489.method_23241(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte type = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, type));
                return list;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) c.method_10566(in.readUTF(), read(in, t));
                return c;
            }
            case 7: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new class_2520.Arr(id, a);
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2520.Arr(id, a);
            }
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new class_2520.Arr(id, a);
            }
            default: throw new IOException("Invalid tag id " + id);
        }
    }

    private static void write(DataOutput out, class_2520 tag) throws IOException {
        if (tag instanceof class_2514 n) {
            switch (n.method_10711()) {
                case 1 -> out.writeByte(n.method_10702().byteValue());
                case 2 -> out.writeShort(n.method_10702().shortValue());
                case 3 -> out.writeInt(n.method_10702().intValue());
                case 4 -> out.writeLong(n.method_10702().longValue());
                case 5 -> out.writeFloat(n.method_10702().floatValue());
                default -> out.writeDouble(n.method_10702().doubleValue());
            }
        } else if (tag instanceof class_2519 s) {
            out.writeUTF(s.method_10714());
        } else if (tag instanceof class_2499 list) {
            out.writeByte(list.method_10601());
            out.writeInt(list.size());
            for (class_2520 t : list) write(out, t);
        } else if (tag instanceof class_2487 c) {
            for (String k : c.method_10541()) {
                class_2520 t = c.method_10580(k);
                out.writeByte(t.method_10711());
                out.writeUTF(k);
                write(out, t);
            }
            out.writeByte(0);
        } else if (tag instanceof class_2520.Arr a) {
            if (a.array instanceof byte[] b) { out.writeInt(b.length); out.write(b); }
            else if (a.array instanceof int[] v) { out.writeInt(v.length); for (int x : v) out.writeInt(x); }
            else { long[] v = (long[]) a.array; out.writeInt(v.length); for (long x : v) out.writeLong(x); }
        }
    }
}
