/*
 * Immutable Forge event carrying the server, a calendar event and the date it falls on. Because it
 * is cancelable, any listener can call setCanceled(true), and the code that posts it can read
 * isCanceled().
 */
package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Cancelable lets listeners cancel it, and MinecraftForge.EVENT_BUS.post returns true once a
 * listener has done so.
 */
@Cancelable
public class CalendarEventTriggerEvent extends Event {

    private final MinecraftServer server;
    private final CalendarEvent calendarEvent;
    private final CalendarDate date;

    public CalendarEventTriggerEvent(MinecraftServer server, CalendarEvent calendarEvent, CalendarDate date) {
        this.server = server;
        this.calendarEvent = calendarEvent;
        this.date = date;
    }

    public MinecraftServer getServer() { return server; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }
    public CalendarDate getDate() { return date; }
}
