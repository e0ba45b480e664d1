/*
 * Immutable Forge event holding the server, the calendar dates before and after an advance, and
 * the number of days stepped. ChatNotifications reads its server and new date to announce events
 * due from that date onward.
 */
package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class DayChangeEvent extends Event {

    private final MinecraftServer server;
    private final CalendarDate oldDate;
    private final CalendarDate newDate;
    /**
     * Stored as a long, so a step count beyond the int range still fits.
     */
    private final long daysPassed;

    public DayChangeEvent(MinecraftServer server, CalendarDate oldDate, CalendarDate newDate, long daysPassed) {
        this.server = server;
        this.oldDate = oldDate;
        this.newDate = newDate;
        this.daysPassed = daysPassed;
    }

    public MinecraftServer getServer() { return server; }
    /** Date before the advance. */
    public CalendarDate getOldDate() { return oldDate; }
    /** Date after the advance. */
    public CalendarDate getNewDate() { return newDate; }
    /** Number of days stepped. */
    public long getDaysPassed() { return daysPassed; }
}
