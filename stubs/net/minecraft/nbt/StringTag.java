// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.StringTag): plain host for running the mod here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    /** Tag holding the string. */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    /** The string. */
    public String getAsString() { return value; }

    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Quotes without escaping inner quotes or backslashes, which Minecraft escapes.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
