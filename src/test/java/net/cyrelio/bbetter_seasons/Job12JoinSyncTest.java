package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.client.ClientPermissions;
import net.cyrelio.bbetter_seasons.client.ClientSeasonal;
import net.cyrelio.bbetter_seasons.client.SeasonTransition;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 12: what the local player receives on joining a world. */
class Job12JoinSyncTest {
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    @Test
    void joiningPlayerGetsCalendarCropsEventsPermissionAndOneIntro() throws InterruptedException {
        TestHost.host(); // the mod (and its config files) loaded before the value is set
        int duration = BetterSeasonsClientConfig.CLIENT.transitionDurationTicks.get();
        BetterSeasonsClientConfig.CLIENT.transitionDurationTicks.set(20);
        try {
            ClientSeasonal.set(Map.of());
            ClientEvents.set(List.of());
            ClientPermissions.set(EditPermission.OP, false);
            ExampleHost h = TestHost.fresh(TestHost.pack("crops"), TestHost.pack("s2-templates"));
            assertEquals(CalendarManager.get().currentDate(), ClientCalendar.getDate());
            assertEquals(4, ClientCalendar.getSeasons().size());
            assertEquals(Set.of(new ResourceLocation("bbetter_seasons", "summer")),
                    ClientSeasonal.getForBlock(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("wheat"))).seasons());
            assertEquals(CalendarEventSavedData.get(h.server.m_129783_()).getEvents().stream().map(CalendarEvent::getId).toList(),
                    ClientEvents.all().stream().map(CalendarEvent::getId).toList());
            assertEquals(2, ClientEvents.all().size());
            assertTrue(ClientPermissions.canCreate()); // OWNER_ONLY, op
            assertTrue(ClientPermissions.canModify(ClientEvents.all().get(0))); // ownerless: op only
            assertTrue(SeasonTransition.isActive());
            Thread.sleep(500);
            assertTrue(h.run("hud").stream().anyMatch(l -> l.contains("\"Year 1, Spring\"")));
            Thread.sleep(600);
            assertFalse(SeasonTransition.isActive()); // so the intro started with this 1 s duration
            // the same player synced again (as on a rejoin): no second intro in this world
            MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(h.server.m_6846_(), h.player));
            assertFalse(SeasonTransition.isActive());
        } finally {
            BetterSeasonsClientConfig.CLIENT.transitionDurationTicks.set(duration);
        }
    }
}
