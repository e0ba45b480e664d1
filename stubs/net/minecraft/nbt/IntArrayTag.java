// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.IntArrayTag): plain host for running the mod here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    /** The ints. */
    public int[] getAsIntArray() { return value; }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Text looks like [I;[1, 2]] here, whereas Minecraft prints [I;1,2].
     */
    @Override public String toString() { return "[I;" + Arrays.toString(value) + "]"; }
}
