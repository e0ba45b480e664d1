package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.calendar.EventType;
import net.cyrelio.bbetter_seasons.calendar.EventTypes;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lets an addon register its own {@link EventType}s with {@link EventTypes}.
 */
public class RegisterEventTypesEvent extends Event {

    /** Register a custom event type. */
    public EventType register(EventType type) {
        // Delegates to the shared EventTypes registry and returns its result unchanged.
        return EventTypes.register(type);
    }
}
