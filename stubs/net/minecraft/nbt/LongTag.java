// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.LongTag): plain host for running the mod here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag implements Tag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    /** Tag holding the value. */
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public long value() { return value; }

    @Override public byte getId() { return TAG_LONG; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public boolean equals(Object o) { return o instanceof LongTag t && t.value == value; }
    /**
     * Hashes via Double.hashCode; Minecraft uses the Long-style hash.
     */
    @Override public int hashCode() { return Double.hashCode(value); }
    /**
     * Prints 5, not Minecraft's 5L.
     */
    @Override public String toString() { return String.valueOf(value); }
}
