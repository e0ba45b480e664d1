// Stand-in for Minecraft 1.20.1 (net.minecraft.network.FriendlyByteBuf): plain host for running the mod here.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/** A growable byte buffer with separate read and write positions. */
public class FriendlyByteBuf {
    /**
     * Backed by a plain byte array that doubles when full, not a Netty buffer as in Minecraft.
     */
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") past writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public byte[] readBytes(int n) {
        if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("Cannot read " + n + " bytes, " + readableBytes() + " left");
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + n);
        readerIndex += n;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /** Writes a var-int (7 bits per byte). */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** Reads a var-int. */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** Writes a UTF-8 string with its var-int length. */
    public FriendlyByteBuf m_130070_(String s) {
        // No length limit is checked, unlike Minecraft, which refuses strings over 32767
        // characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** Reads a string written by m_130070_. */
    public String m_130277_() {
        // Reads any length; Minecraft's default read throws past 32767 characters.
        return new String(readBytes(m_130242_()), StandardCharsets.UTF_8);
    }

    /** Writes an id as its string. */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** Reads an id. */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** Writes an enum constant by ordinal. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** Reads an enum constant of the class. */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** Writes a UUID as two longs. */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** Reads a UUID. */
    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    /** Writes a compound (or null) as binary NBT. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(Tag.TAG_END);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(Tag.TAG_COMPOUND);
            tag.write(out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return writeBytes(bytes.toByteArray());
    }

    /** Reads a compound written by m_130079_, or null. */
    public CompoundTag m_130260_() {
        // No size limit applies, unlike Minecraft, which refuses compounds over 2 MiB.
        ByteArrayInputStream bytes = new ByteArrayInputStream(data, readerIndex, readableBytes());
        int before = bytes.available();
        try {
            DataInputStream in = new DataInputStream(bytes);
            byte type = in.readByte();
            CompoundTag tag = type == Tag.TAG_END ? null : (CompoundTag) Tag.read(type, in);
            readerIndex += before - bytes.available();
            return tag;
        } catch (IOException e) {
            throw new RuntimeException("Bad NBT", e);
        }
    }
}
