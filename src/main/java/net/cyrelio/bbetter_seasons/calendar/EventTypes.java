package net.cyrelio.bbetter_seasons.calendar;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of the known {@link EventType event types}. Ships with a small set of
 * built-ins; more can be added with {@link #register register}. Use the
 * constants for the built-ins and {@link #get(ResourceLocation)} to resolve a type
 * from a persisted id.
 */
public final class EventTypes {

    private EventTypes() {
    }

    /**
     * Holds the built-ins and custom types together; insertion order is the order that all()
     * returns.
     */
    private static final Map<ResourceLocation, EventType> TYPES = new LinkedHashMap<>();

    private static ResourceLocation id(String path) {
        return new ResourceLocation("bbetter_seasons", path);
    }

    /** Registers a custom event type and returns it. */
    public static EventType register(EventType type) {
        // Registering an existing id replaces the earlier type, and LinkedHashMap keeps the entry
        // at its original position.
        TYPES.put(type.id(), type);
        return type;
    }

    /** @return the event type with the given id, or {@code null} if unknown */
    @Nullable
    public static EventType get(ResourceLocation id) {
        return TYPES.get(id);
    }

    /** @return the event type with the given id, or {@link #FESTIVAL} as a fallback */
    public static EventType getOrDefault(ResourceLocation id) {
        // Unknown ids resolve to FESTIVAL, so a persisted event with an unregistered type still
        // has a type.
        return TYPES.getOrDefault(id, FESTIVAL);
    }

    /** All registered event types, in registration order. */
    public static Collection<EventType> all() {
        // This is a read-only view, not a copy, so it reflects types registered later.
        return Collections.unmodifiableCollection(TYPES.values());
    }

    /**
     * Static fields initialise in textual order, so these must stay below TYPES, or register would
     * run before the map exists.
     */
    public static final EventType BIRTHDAY = register(new EventType(id("birthday"), 0xF06EC2, null));
    public static final EventType FESTIVAL = register(new EventType(id("festival"), 0xF2C438, null));
    public static final EventType HOLIDAY = register(new EventType(id("holiday"), 0x5BC85B, null));
    public static final EventType ANNIVERSARY = register(new EventType(id("anniversary"), 0x7FA9FF, null));
    public static final EventType GENERAL = register(new EventType(id("general"), 0x7FA9FF, null));
    public static final EventType SOCIAL_GATHERING = register(new EventType(id("social_gathering"), 0x7FA9FF, null));
    public static final EventType FORMAL = register(new EventType(id("formal"), 0x7FA9FF, null));
    public static final EventType PARTY = register(new EventType(id("party"), 0x7FA9FF, null));
}
