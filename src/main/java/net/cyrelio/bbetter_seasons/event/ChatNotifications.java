package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chat messages for <i>upcoming</i> calendar events, sent to all players when the day rolls over
 * (see {@link DayChangeEvent}). Covers "today" plus the next {@code notificationLeadDays} days.
 * Gated by config.
 */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChatNotifications {

    @SubscribeEvent
    public static void onDayChange(DayChangeEvent event) {
        // Checked first, so with the config off no dates or events are looked up.
        if (!BetterSeasonsConfig.SERVER.chatNotifications.get()) return;
        CalendarManager manager = CalendarManager.get();
        if (manager == null) return;

        MinecraftServer server = event.getServer();
        CalendarDate date = event.getNewDate();

        // Upcoming/today events (now through lead days)
        int lead = BetterSeasonsConfig.SERVER.notificationLeadDays.get();
        // The bound is inclusive and offset 0 is today. A lead of 3 covers four days, today plus
        // days 1 to 3. A lead of 0 covers today only, and a negative lead sends nothing.
        for (int offset = 0; offset <= lead; offset++) {
            // The date is rebuilt from the absolute day, so offsets that cross a season or year
            // follow the manager's calendar.
            CalendarDate d = manager.dateOf(date.absDay() + offset);
            for (CalendarEvent evt : BetterSeasonsAPI.getEventsOn(manager.overworld(), d)) {
                Component msg = offset == 0
                        ? Component.m_237110_("chat.bbetter_seasons.event_today", evt.getTitle())
                        : Component.m_237110_("chat.bbetter_seasons.event_in_days", evt.getTitle(), offset);
                server.m_6846_().m_240416_(msg, false);
            }
        }
    }
}
