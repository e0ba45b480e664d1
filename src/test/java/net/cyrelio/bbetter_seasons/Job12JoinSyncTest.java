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
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 12: what the local player receives on joining a world. */
class Job12JoinSyncTest {
    /**
     * Restores the crops pack alone, since the test also loads s2-templates.
     */
    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    @Test
    void joiningPlayerGetsCalendarCropsEventsPermissionAndOneIntro() throws Exception {
        // Makes sure a host, and so the client caches, exist before they are cleared.
        TestHost.host();
        ClientSeasonal.set(Map.of());
        ClientEvents.set(List.of());
        // Sets OP without op as the stale value, so canCreate passing later can only come from the
        // sync.
        ClientPermissions.set(EditPermission.OP, false);
        // The crops pack supplies the summer rule for wheat, and s2-templates adds two template
        // events.
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"), TestHost.pack("s2-templates"));
        assertEquals(CalendarManager.get().currentDate(), ClientCalendar.getDate());
        assertEquals(4, ClientCalendar.getSeasons().size());
        assertEquals(Set.of(new ResourceLocation("bbetter_seasons", "summer")),
                ClientSeasonal.getForBlock(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("wheat"))).seasons());
        assertEquals(CalendarEventSavedData.get(h.server.m_129783_()).getEvents().stream().map(CalendarEvent::getId).toList(),
                ClientEvents.all().stream().map(CalendarEvent::getId).toList());
        assertEquals(2, ClientEvents.all().size());
        // Under OWNER_ONLY an op may create events and may modify an ownerless template event.
        assertTrue(ClientPermissions.canCreate()); // OWNER_ONLY, op
        assertTrue(ClientPermissions.canModify(ClientEvents.all().get(0))); // ownerless: op only
        assertTrue(SeasonTransition.isActive());
        // Halfway through, the intro frame shows the date "Year 1, Spring".
        assertTrue(Job14SeasonTransitionTest.frame(h, 0.5).contains("\"Year 1, Spring\""));
        // Drawing the frame at 1.0 ends the intro, so the isActive check after the rejoin does not
        // see it still running.
        Job14SeasonTransitionTest.frame(h, 1.0); // the intro has ended
        // the same player synced again (as on a rejoin): no second intro in this world
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(h.server.m_6846_(), h.player));
        assertFalse(SeasonTransition.isActive());
    }
}
