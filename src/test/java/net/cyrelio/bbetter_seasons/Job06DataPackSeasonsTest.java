/*
 * Loads the s2-seasons pack into a fresh host and checks that its season files replace the
 * built-in seasons on both server and client, in their sorted order, with per-field defaults. A
 * static listener counts SeasonalDataReloadEvent posts, so the reload test can show that one
 * /reload fires one event and carries a changed daysPerSeason to the client. Each test builds its
 * own host with TestHost.fresh, and restore puts the crops pack back after the class so later
 * classes start from the default world.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.cyrelio.bbetter_seasons.calendar.SeasonWeather;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.SeasonalDataReloadEvent;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 6: data-pack seasons (pack s2-seasons: b, a, c, d valid, e_bad invalid). */
class Job06DataPackSeasonsTest {
    /**
     * Counts every SeasonalDataReloadEvent on the global Forge bus. The listener is registered
     * once, in the static block, and keeps counting across tests, so a test must zero the counter
     * before the reload it measures.
     */
    static final AtomicInteger RELOADS = new AtomicInteger();
    static { MinecraftForge.EVENT_BUS.addListener(SeasonalDataReloadEvent.class, e -> RELOADS.incrementAndGet()); }

    /**
     * Reduces seasons to their id strings so that lists compare by id and order alone, e.g. [s2:b,
     * s2:a].
     */
    static List<String> ids(List<Season> s) { return s.stream().map(x -> x.id().toString()).toList(); }

    /**
     * Restores the crops pack so that later test classes see the four default seasons again.
     */
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    @Test
    void packSeasonsReplaceDefaultsInOrderAndReloadResyncs() {
        ExampleHost h = TestHost.fresh(TestHost.pack("s2-seasons"));
        List<Season> s = SeasonManager.getSeasons();
        // order 0, then the order-1 tie broken by id, then 2; the invalid file is skipped
        assertEquals(List.of("s2:b", "s2:a", "s2:c", "s2:d"), ids(s));
        // The client copy must hold the same ids in the same order, which shows that the sync
        // keeps the sorted order.
        assertEquals(ids(s), ids(ClientCalendar.getSeasons()));
        // The first /calendar line names the current season by its key; season.s2.dry belongs to
        // b, the first season in the order.
        assertTrue(h.run("/calendar").get(0).contains("season.s2.dry"));
        // The config changes before the reload so that the reload has a new value to send; the
        // finally block puts 31 back for later classes even if an assertion fails.
        BetterSeasonsConfig.SERVER.daysPerSeason.set(20);
        try {
            RELOADS.set(0);
            h.run("reload");
            // Exactly one event per /reload, however many season files the pack holds.
            assertEquals(1, RELOADS.get());
            assertEquals(20, ClientCalendar.getDaysPerSeason());
        } finally {
            BetterSeasonsConfig.SERVER.daysPerSeason.set(31);
        }
    }

    @Test
    void seasonFileFieldsParseWithDefaultsClampsAndFallbacks() {
        TestHost.fresh(TestHost.pack("s2-seasons"));
        List<Season> s = ClientCalendar.getSeasons();
        // Indices follow the order checked in the first test: b, a, c, d.
        Season b = s.get(0), a = s.get(1), c = s.get(2), d = s.get(3);
        assertEquals("season.s2.dry", b.translationKey());
        assertEquals(0xE08FB1, b.color());
        assertEquals(0xFF0000, b.tint());
        assertEquals(1.0F, b.tintStrength());
        assertEquals(SeasonWeather.CLEAR, b.weather());
        // Season a has no key of its own here, so the expected key is built from its id s2:a as
        // season.s2.a.
        assertEquals("season.s2.a", a.translationKey());
        assertEquals(0x0000FF, a.color());
        assertFalse(a.hasTint());
        assertEquals(0.5F, a.tintStrength());
        assertEquals(SeasonWeather.RAIN, a.weather());
        assertNull(a.icon());
        assertEquals(0x00FF00, c.color());
        assertEquals(SeasonWeather.VANILLA, c.weather());
        assertEquals(0xFFFFFF, d.color());
        assertEquals(new ResourceLocation("s2", "textures/d.png"), d.icon());
        assertEquals(SeasonWeather.SNOW, d.weather());
        // A world without season files keeps the four defaults.
        TestHost.fresh(TestHost.pack("crops"));
        assertEquals(SeasonManager.DEFAULTS, ClientCalendar.getSeasons());
    }
}
