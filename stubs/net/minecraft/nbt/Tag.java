// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.Tag): plain host for running the mod here.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /**
     * Only six of Minecraft's thirteen tag types exist; byte, short, float, double, byte-array and
     * long-array tags are missing.
     */
    byte TAG_END = 0, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9,
            TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    /** Type id. */
    byte getId();

    /** Deep copy. */
    Tag m_6426_();

    /** Payload as binary NBT (no type byte, no name). */
    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        switch (type) {
            case TAG_INT: return IntTag.valueOf(in.readInt());
            case TAG_LONG: return LongTag.valueOf(in.readLong());
            case TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case TAG_LIST: {
                byte t = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(t, in));
                return list;
            }
            case TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != TAG_END; ) {
                    String key = in.readUTF();
                    c.m_128365_(key, read(t, in));
                }
                return c;
            }
            // Other ids throw here.
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
