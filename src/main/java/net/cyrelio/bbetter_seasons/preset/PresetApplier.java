/*
 * Runs once when the server finishes starting. It takes the file name held by PresetSelection and
 * checks the level from m_129783_ against m_46467_. It then loads that preset from the config
 * folder and adds a fresh copy of each event whose day fits the season length to the level's
 * CalendarEventSavedData. The selection is shared static state, so the create-world screen must
 * call select before the server starts.
 */
package net.cyrelio.bbetter_seasons.preset;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/** Seeds a freshly created world's calendar from the preset the player selected, if any. */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PresetApplier {
    private static final Logger LOGGER = LogUtils.getLogger();

    private PresetApplier() {}

    /**
     * Applies the selected preset once the server has started.
     *
     * <p>The selection is always consumed here so it can never leak into a later world, and a
     * world is only seeded while its game time is still zero.</p>
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Taking the selection before any check means every return below still leaves it empty.
        String fileName = PresetSelection.consume();
        if (fileName == null) {
            return;
        }

        MinecraftServer server = event.getServer();
        ServerLevel level = server.m_129783_();
        if (level.m_46467_() != 0L) {
            return;
        }

        // Null here covers both a missing file and one that failed to parse.
        CalendarPreset preset = PresetStorage.load(fileName);
        if (preset == null) {
            LOGGER.warn("Calendar preset '{}' was selected but could not be read", fileName);
            return;
        }

        GameProfile owner = server.m_236731_();
        CalendarEventSavedData data = CalendarEventSavedData.get(level);
        CalendarManager manager = CalendarManager.get();
        // Without a CalendarManager the upper bound falls away, so only days below 1 are dropped.
        int daysPerSeason = manager != null ? manager.daysPerSeason() : Integer.MAX_VALUE;

        int skipped = 0;
        for (CalendarEvent source : preset.getEvents()) {
            // With 28 days per season, days 0 and 29 are skipped while days 1 to 28 are copied.
            if (source.getDay() < 1 || source.getDay() > daysPerSeason) {
                skipped++;
                continue;
            }
            // Each copy gets a new random UUID instead of the source's id. It is credited to the
            // owner's profile id when m_236731_ returned a profile.
            CalendarEvent copy = new CalendarEvent(
                    UUID.randomUUID(),
                    source.getType(),
                    source.getTitle(),
                    source.getDescription(),
                    source.getSeason(),
                    source.getDay(),
                    source.getRecurrence(),
                    source.getYear(),
                    source.getIcon(),
                    null,
                    owner != null ? owner.getId() : null,
                    source.getData().m_6426_());
            data.add(copy);
        }

        // The applied count is the preset size minus the skipped events, so 10 events with 2
        // skipped logs 8.
        LOGGER.info("Applied calendar preset '{}' ({} events) to the new world",
                preset.getName(), preset.getEvents().size() - skipped);
        if (skipped > 0) {
            LOGGER.warn("Skipped {} event(s) from preset '{}' with a day outside 1-{}",
                    skipped, preset.getName(), daysPerSeason);
        }
    }
}
