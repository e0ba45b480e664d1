// Stand-in for Minecraft 1.20.1 (net.minecraft.util.profiling.ProfilerFiller): plain host for running the mod here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** A profiler that records nothing. */
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void push(String name) {}

    default void pop() {}
}
