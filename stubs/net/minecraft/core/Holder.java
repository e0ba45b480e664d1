// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Holder): plain host for running the mod here.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
