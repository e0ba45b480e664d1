package net.cyrelio.bbetter_seasons.preset;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

import org.jetbrains.annotations.Nullable;

/**
 * A reusable set of {@link CalendarEvent CalendarEvents}.
 *
 * <p>Presets live as individual JSON files in the game's config folder. A preset is only ever
 * used to <em>seed</em> a world's calendar at world creation.</p>
 */
public final class CalendarPreset {
    /**
     * Display name only. Lookups, selection and storage all go by fileName, so two presets may
     * share a name.
     */
    private String name;
    @Nullable
    private String fileName;
    private List<CalendarEvent> events;

    /**
     * Constructs a preset.
     * @param name This preset's display name.
     * @param fileName This preset's file name without its extension, or null if it has not been
     *                 saved yet.
     * @param events The preset's events.
     */
    public CalendarPreset(String name, @Nullable String fileName, List<CalendarEvent> events) {
        this.name = name;
        this.fileName = fileName;
        // Copies the caller's list, so later changes to it do not reach the preset. The
        // CalendarEvent objects themselves are shared, not copied.
        this.events = new ArrayList<>(events);
    }

    /** Returns this preset's display name. */
    public String getName() {
        return name;
    }

    /** Sets this preset's display name. */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this preset's file name without its extension, or null if it has not been saved.
     */
    @Nullable
    public String getFileName() {
        return fileName;
    }

    /** Sets this preset's file name, once it has been assigned by the storage layer. */
    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Returns an immutable copy of this preset's events. */
    public List<CalendarEvent> getEvents() {
        // List.copyOf throws NullPointerException if the list holds a null event.
        return List.copyOf(events);
    }

    /** Replaces this preset's events. */
    public void setEvents(List<CalendarEvent> events) {
        this.events = new ArrayList<>(events);
    }

    /**
     * Serializes this preset to a JSON object.
     */
    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        root.addProperty("name", this.name);
        JsonArray eventsArray = new JsonArray();
        // Only the fields written here survive a save. Icon and the event's extra data are not
        // stored, and fromJson rebuilds them as null and an empty CompoundTag.
        for (CalendarEvent event : this.events) {
            JsonObject eventObject = new JsonObject();
            eventObject.addProperty("type", event.getType().toString());
            eventObject.addProperty("title", event.getTitle());
            eventObject.addProperty("description", event.getDescription());
            eventObject.addProperty("season", event.getSeason().toString());
            eventObject.addProperty("day", event.getDay());
            // Written with name() so that Recurrence.valueOf in fromJson reads it back exactly.
            // valueOf is case-sensitive and rejects anything else.
            eventObject.addProperty("recurrence", event.getRecurrence().name());
            eventObject.addProperty("year", event.getYear());
            eventsArray.add(eventObject);
        }
        root.add("events", eventsArray);
        return root;
    }

    /**
     * Parses a preset from a JSON object.
     * @param fileName The preset's file name, used as the name fallback when the {@code name}
     *                 field is missing.
     * @param root The JSON object to parse.
     * @throws RuntimeException If the expected fields are missing or invalid.
     */
    public static CalendarPreset fromJson(String fileName, JsonObject root) {
        // Every parse creates new event objects, so loading the same file twice gives unrelated
        // event instances.
        String name = GsonHelper.m_13851_(root, "name", fileName);

        List<CalendarEvent> events = new ArrayList<>();
        JsonArray eventsArray = GsonHelper.m_13832_(root, "events", new JsonArray());
        for (int i = 0; i < eventsArray.size(); i++) {
            JsonObject eventObject = GsonHelper.m_13918_(eventsArray.get(i), "event");
            // Each load gets a new random UUID, so event ids are never stable across reads of the
            // same file.
            events.add(new CalendarEvent(
                    UUID.randomUUID(),
                    new ResourceLocation(
                            GsonHelper.m_13851_(eventObject, "type", "bbetter_seasons:festival")),
                    GsonHelper.m_13851_(eventObject, "title", "Event"),
                    GsonHelper.m_13851_(eventObject, "description", ""),
                    new ResourceLocation(GsonHelper.m_13906_(eventObject, "season")),
                    GsonHelper.m_13824_(eventObject, "day", 1),
                    Recurrence.valueOf(GsonHelper.m_13851_(eventObject, "recurrence", "REPEAT_YEARLY")),
                    GsonHelper.m_13824_(eventObject, "year", 1),
                    null,
                    null,
                    null,
                    new CompoundTag()));
        }
        return new CalendarPreset(name, fileName, events);
    }
}
