/*
 * Stores, under the saved-data name bbetter_seasons_calendar, the offset that CalendarManager adds
 * to the day derived from overworld day time. It also stores the UUIDs of players who have already
 * seen the intro. load and m_7176_ convert both to and from a tag, and the setters call m_77762_
 * only on a real change.
 */
package net.cyrelio.bbetter_seasons.calendar;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class CalendarSavedData extends SavedData {

    private static final String DATA_NAME = "bbetter_seasons_calendar";

    /**
     * CalendarManager.setAbsDay sets this to the target day minus the world base day. With a base
     * day of 40, moving to day 100 stores 60, and currentAbsDay then reads 60 + 40 = 100.
     */
    private long dayOffset = 0L;
    private final Set<UUID> introShown = new HashSet<>();

    public static CalendarSavedData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(CalendarSavedData::load, CalendarSavedData::new, DATA_NAME);
    }

    private static CalendarSavedData load(CompoundTag tag) {
        CalendarSavedData data = new CalendarSavedData();
        data.dayOffset = tag.m_128454_("dayOffset");
        // 11 = int array tag type
        ListTag shown = tag.m_128437_("introShown", 11);
        for (int i = 0; i < shown.size(); i++) {
            data.introShown.add(NbtUtils.m_129233_(shown.get(i)));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("dayOffset", this.dayOffset);
        ListTag shown = new ListTag();
        for (UUID id : this.introShown) {
            shown.add(NbtUtils.m_129226_(id));
        }
        tag.m_128365_("introShown", shown);
        return tag;
    }

    public long getDayOffset() {
        return this.dayOffset;
    }

    public void setDayOffset(long dayOffset) {
        // Setting the same offset again does nothing, so repeated jumps to the same day do not
        // mark the data changed.
        if (this.dayOffset != dayOffset) {
            this.dayOffset = dayOffset;
            this.m_77762_();
        }
    }

    /** Record a player as having seen the one-shot intro. @return true if the player was not recorded before. */
    public boolean markIntroShown(UUID player) {
        if (this.introShown.add(player)) {
            this.m_77762_();
            return true;
        }
        return false;
    }

}
