// Stand-in for Minecraft's FriendlyByteBuf (1.20.1, intermediary class_2540), written from the mod's calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** A growable big-endian byte buffer with a reader and a writer index, as netty's, with the game's codecs. */
public class class_2540 {
    private byte[] bytes = new byte[64];
    private int readerIndex, writerIndex;

    public class_2540() { }

    /** A new buffer holding this one's unread bytes; this one is untouched. */
    public class_2540 copy() {
        class_2540 c = new class_2540();
        c.bytes = Arrays.copyOfRange(bytes, readerIndex, writerIndex);
        c.writerIndex = writerIndex - readerIndex;
        return c;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, Math.max(16, bytes.length * 2));
        bytes[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return bytes[readerIndex++];
    }

    public class_2540 writeBoolean(boolean b) {
        return writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public class_2540 writeFloat(float f) {
        return writeInt(Float.floatToRawIntBits(f));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** writeVarInt: 7 bits a byte, low bits first. */
    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int method_10816() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public class_2540 method_10814(String s) {
        return method_10788(s, 32767);
    }

    /** writeUtf: the UTF-8 length as a varint, then the bytes. */
    public class_2540 method_10788(String s, int maxLength) {
        // Throws IllegalArgumentException here, where the game throws netty's EncoderException, so
        // code that catches only that type will not catch this.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    public String method_19772() {
        return method_10800(32767);
    }

    public String method_10800(int maxLength) {
        int n = method_10816();
        // These length checks throw IllegalStateException here, where the game throws netty's
        // DecoderException; catching code written for the game will not see them.
        if (n > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 3 + ")");
        if (n < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (n > readableBytes()) throw new IndexOutOfBoundsException("String of " + n + " bytes exceeds the " + readableBytes() + " readable");
        String s = new String(bytes, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeCollection: the size as a varint, then each element. */
    public <T> void method_34062(Collection<T> collection, BiConsumer<class_2540, T> writer) {
        method_10804(collection.size());
        for (T t : collection) writer.accept(this, t);
    }

    public <T> List<T> method_34066(Function<class_2540, T> reader) {
        int n = method_10816();
        List<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(reader.apply(this));
        return list;
    }
}
