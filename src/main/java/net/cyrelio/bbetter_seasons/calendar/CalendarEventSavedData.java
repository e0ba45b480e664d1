/*
 * Persists a world's calendar events and the ids of content templates already applied, as one
 * saved-data entry named bbetter_seasons_events. get asks the level's storage for it, passing load
 * and the no-argument constructor, and m_7176_ writes both collections back into a tag. Each
 * mutator calls m_77762_ only when it actually changed the data.
 */
package net.cyrelio.bbetter_seasons.calendar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public class CalendarEventSavedData extends SavedData {

    private static final String DATA_NAME = "bbetter_seasons_events";

    /**
     * Kept in insertion order; add does not check ids, so two stored events may share one.
     */
    private final List<CalendarEvent> events = new ArrayList<>();
    /** Content templates this world has already applied, by id. */
    private final Set<String> appliedTemplates = new HashSet<>();

    public static CalendarEventSavedData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(CalendarEventSavedData::load, CalendarEventSavedData::new, DATA_NAME);
    }

    private static CalendarEventSavedData load(CompoundTag tag) {
        CalendarEventSavedData data = new CalendarEventSavedData();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("events", 10);
        for (int i = 0; i < list.size(); i++) {
            data.events.add(CalendarEvent.load(list.m_128728_(i)));
        }
        // 8 = string tag type
        ListTag applied = tag.m_128437_("appliedTemplates", 8);
        for (int i = 0; i < applied.size(); i++) {
            data.appliedTemplates.add(applied.m_128778_(i));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (CalendarEvent event : this.events) {
            list.add(event.save());
        }
        tag.m_128365_("events", list);
        ListTag applied = new ListTag();
        for (String id : this.appliedTemplates) {
            applied.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("appliedTemplates", applied);
        return tag;
    }

    /**
     * Returns an unmodifiable snapshot that later adds or removes do not affect, though the events
     * in it are the same objects that are stored.
     */
    public List<CalendarEvent> getEvents() {
        return List.copyOf(this.events);
    }

    @Nullable
    public CalendarEvent get(UUID id) {
        for (CalendarEvent event : this.events) {
            if (event.getId().equals(id)) {
                return event;
            }
        }
        return null;
    }

    public void add(CalendarEvent event) {
        this.events.add(event);
        this.m_77762_();
    }

    /**
     * Removes every event with the id and reports whether at least one went away.
     */
    public boolean remove(UUID id) {
        boolean removed = this.events.removeIf(e -> e.getId().equals(id));
        if (removed) {
            this.m_77762_();
        }
        return removed;
    }

    public boolean hasAppliedTemplate(String templateId) {
        return this.appliedTemplates.contains(templateId);
    }

    public void markTemplateApplied(String templateId) {
        // Set semantics make a repeated id a no-op, so applying the same template id twice marks
        // the data changed only once.
        if (this.appliedTemplates.add(templateId)) {
            this.m_77762_();
        }
    }

}
