// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.IntTag): plain host for running the mod here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag implements Tag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    /** Tag holding the value. */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public int value() { return value; }

    @Override public byte getId() { return TAG_INT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public boolean equals(Object o) { return o instanceof IntTag t && t.value == value; }
    /**
     * Hashes through Double.hashCode, unlike Minecraft's IntTag, whose hash is the int itself.
     */
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
