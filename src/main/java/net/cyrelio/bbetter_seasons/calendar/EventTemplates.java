package net.cyrelio.bbetter_seasons.calendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Loads event templates from the {@code data/<namespace>/event_templates/*.json}
 * datapack files, and applies them to a calendar once (tracked per template id, so
 * deleting a generated event does not bring it back, and moving a file resets it).
 *
 * <p>Each template reads:
 * <pre>
 * { "events": [ { "season": "bbetter_seasons:spring", "day": 19, "title": "Emberfest",
 *                 "description": "...", "recurrence": "REPEAT_YEARLY" } ] }
 * </pre>
 * The event id is a deterministic UUID derived from the template id + the
 * index in the file (so re-applying can never create duplicates), and {@code type} defaults to
 * {@code bbetter_seasons:festival}.
 */
public class EventTemplates extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().create();

    /** The most recently parsed templates, keyed by template (file) id. */
    private static volatile Map<ResourceLocation, List<CalendarEvent>> templates = Map.of();

    public EventTemplates() {
        super(GSON, "event_templates");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, List<CalendarEvent>> parsed = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : entries.entrySet()) {
            try {
                // A file that fails to parse is left out of the map, so it is never marked
                // applied, and a later reload that parses it can still apply it once.
                parsed.put(entry.getKey(), parse(entry.getKey(), GsonHelper.m_13918_(entry.getValue(), "template")));
            } catch (Exception e) {
                LOGGER.error("Skipping invalid event template '{}': {}", entry.getKey(), e.getMessage());
            }
        }
        // The finished map is published in one volatile write, so apply(CalendarEventSavedData)
        // sees either the old or the new set, never a partly built one.
        templates = Map.copyOf(parsed);
        LOGGER.debug("Loaded {} event template(s)", templates.size());
    }

    private static List<CalendarEvent> parse(ResourceLocation templateId, JsonObject json) {
        List<CalendarEvent> events = new ArrayList<>();
        JsonArray array = GsonHelper.m_13933_(json, "events");
        for (int i = 0; i < array.size(); i++) {
            // Every array element must be an object; any other element throws, and apply(entries,
            // ...) skips the whole file.
            JsonObject obj = array.get(i).getAsJsonObject();
            // deterministic id: same template + index always maps to the same event id
            UUID id = UUID.nameUUIDFromBytes((templateId + "#" + i).getBytes());
            ResourceLocation type = new ResourceLocation(GsonHelper.m_13851_(obj, "type", "bbetter_seasons:festival"));
            String title = GsonHelper.m_13851_(obj, "title", "Event");
            String description = GsonHelper.m_13851_(obj, "description", "");
            ResourceLocation season = new ResourceLocation(GsonHelper.m_13906_(obj, "season"));
            int day = GsonHelper.m_13824_(obj, "day", 1);
            // valueOf is case-sensitive and throws on an unknown name, which drops the whole file.
            Recurrence recurrence = Recurrence.valueOf(GsonHelper.m_13851_(obj, "recurrence", "REPEAT_YEARLY"));
            int year = GsonHelper.m_13824_(obj, "year", 1);
            events.add(new CalendarEvent(id, type, title, description, season, day, recurrence, year, null, null, null, new CompoundTag()));
        }
        return events;
    }

    /**
     * Applies every not-yet-applied template to the given calendar.
     * Returns whether anything changed.
     */
    public static boolean apply(CalendarEventSavedData data) {
        boolean changed = false;
        for (Map.Entry<ResourceLocation, List<CalendarEvent>> entry : templates.entrySet()) {
            String templateId = entry.getKey().toString();
            // A template already applied is skipped even if its events were since deleted.
            if (data.hasAppliedTemplate(templateId)) continue;
            for (CalendarEvent event : entry.getValue()) {
                // An event whose id is already in the calendar is left unchanged rather than
                // overwritten.
                if (data.get(event.getId()) == null) {
                    data.add(event);
                    changed = true;
                }
            }
            // Marked even when every event already existed. The mark is keyed by the file id, so a
            // moved or renamed file counts as new.
            data.markTemplateApplied(templateId);
        }
        return changed;
    }
}
