package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.EventTemplates;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.cyrelio.bbetter_seasons.command.BetterSeasonsCommands;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropRegistry;
import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Only the FORGE bus is subscribed, so each handler below must take a Forge game event.
 */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BetterSeasonsEvents {

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        CalendarManager.onServerStarting(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        CalendarManager.onServerStopped();
        SeasonalWeather.resetServer();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END of a tick, so only END runs and the calendar
        // advances once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        CalendarManager manager = CalendarManager.get();
        if (manager != null) {
            manager.tick();
            // Weather is ticked after the calendar so it reads the state this tick produced.
            SeasonalWeather.tickServer(manager);
        }
    }

    /** Registers the seasons, crops and event-template reload listeners, in that order. */
    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new SeasonManager());
        event.addListener(new SeasonalCropRegistry());
        event.addListener(new EventTemplates());
    }

    /** Re-merges event templates and pushes the calendar state to the joining or reloading players. */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        CalendarManager manager = CalendarManager.get();
        // With no manager, the templates are not re-merged and nothing is synced.
        if (manager == null) return;
        // Re-merge templates first so the synced event list is fresh.
        boolean templatesChanged = EventTemplates.apply(CalendarEventSavedData.get(manager.overworld()));
        // A non-null player means only that player is being synced.
        ServerPlayer target = event.getPlayer();
        if (target != null) {
            manager.syncTo(target);
            manager.syncSeasonalTo(target);
            manager.syncEventsTo(target);
            manager.syncPermissionTo(target);
            // Show the intro to this player if they haven't seen it on this savedata yet.
            if (manager.savedData().markIntroShown(target.m_20148_())) {
                manager.sendIntroTo(target);
            }
        } else {
            // All-player reload: notify listeners before the manager re-syncs everyone.
            MinecraftForge.EVENT_BUS.post(new SeasonalDataReloadEvent(manager.overworld().m_7654_()));
            manager.syncAll();
            manager.syncSeasonalAll();
            manager.syncEventsAll();
            // Permission is synced one player at a time, so each player in this list gets it
            // separately.
            for (ServerPlayer player : manager.overworld().m_7654_().m_6846_().m_11314_()) {
                manager.syncPermissionTo(player);
            }
        }
        // The all-player branch already ran syncEventsAll, so only the single-player case needs
        // this extra pass.
        if (templatesChanged && target != null) {
            // The templates changed:
            // sync the full merged list so the client picks up new / removed templates.
            manager.syncEventsAll();
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BetterSeasonsCommands.register(event.getDispatcher());
    }
}
