// Stand-in for Forge 47 (net.minecraftforge.eventbus.api.IEventBus): plain host for running the mod here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** @return true when a @Cancelable event was cancelled */
    boolean post(Event event);
}
