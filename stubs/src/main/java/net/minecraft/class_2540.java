// Stand-in for the game's PacketByteBuf (class_2540): VarInts and UTF-8 strings, written then read.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private void checkReadable(int count) {
        if (readerIndex + count > writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
    }

    /** Writes a VarInt: seven bits a byte, low bits first, the high bit set while more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            checkReadable(1);
            int b = bytes[readerIndex++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** Writes the UTF-8 bytes behind their count as a VarInt. */
    public class_2540 method_10814(String string) {
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        checkReadable(length);
        String string = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return string;
    }
}
