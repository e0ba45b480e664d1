/*
 * Runs /calendar set and /season set on the shared host. It checks each chat reply, that after
 * every call the client date matches the server's current day, and that a second joined player
 * receives the announcement. The second test checks the day-range, unknown-season and permission
 * errors, and that failed sets leave the date as it was; op status is restored in finally.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 4: /calendar set and /season set move the calendar, sync and announce; their errors. */
class Job04CalendarSetTest {

    /**
     * The sync assertion runs after failed commands too, so an error must not leave the client out
     * of step.
     */
    private static String set(ExampleHost h, String cmd) {
        List<String> out = h.run(cmd);
        assertEquals(CalendarManager.get().currentAbsDay(), ClientCalendar.getDate().absDay(), cmd);
        return String.join("|", out);
    }

    @Test
    void setCommandsMoveSyncAndAnnounce() {
        ExampleHost h = TestHost.host();
        // A second player joined with true receives the broadcast prefixed with the sender's name;
        // it leaves in finally so later tests have only the one player.
        ServerPlayer other = h.server.join(new GameProfile(UUID.randomUUID(), "Other"), true);
        try {
            assertEquals("[chat] The calendar is now at Friday, day 5 of Early Winter, year 2", set(h, "/calendar set 2 winter 5"));
            assertEquals(List.of("[Player: The calendar is now at Friday, day 5 of Early Winter, year 2]"),
                    other.inbox.stream().map(c -> c.getString()).toList());
            // Year 2 starts at 124, winter adds 3 × 31 = 93, and day 5 adds 4: 124 + 93 + 4 = 221.
            assertEquals(221, CalendarManager.get().currentAbsDay());
            // Setting only the year keeps the season and the day; setting only the day below keeps
            // the season and the year.
            assertEquals("[chat] The calendar is now at Wednesday, day 5 of Early Winter, year 3", set(h, "/calendar set year 3"));
            assertEquals("[chat] The calendar is now at Tuesday, day 25 of Late Winter, year 3", set(h, "/calendar set day 25"));
            // /season set changes only the season, so day 25 and year 3 remain.
            assertEquals("[chat] The calendar is now at Wednesday, day 25 of Late Summer, year 3", set(h, "/season set summer"));
            assertEquals("[chat] The calendar is now at Sunday, day 1 of Early Autumn, year 1",
                    set(h, "/calendar set 1 AUTUMN 1"));
            // Each season as the commands suggest it, full id and bare name, moves the calendar.
            List<String> offered = h.server.getCommands().getDispatcher().suggest("season set ", CommandSourceStack.of(h.player));
            assertEquals(8, offered.size(), offered.toString());
            for (String season : offered) assertEquals(true, set(h, "/season set " + season).startsWith("[chat] The calendar is now"), season);
            // A quoted namespaced id is accepted in the positional form as well.
            assertEquals("[chat] The calendar is now at Sunday, day 3 of Early Autumn, year 2",
                    set(h, "/calendar set 2 \"bbetter_seasons:autumn\" 3"));
        } finally {
            h.server.leave(other);
        }
    }

    @Test
    void setCommandsRejectBadDaysUnknownSeasonsAndNonOps() {
        ExampleHost h = TestHost.host();
        h.run("/calendar set 2 spring 3");
        String before = String.join("|", h.run("/calendar"));
        // With 31-day seasons, day 32 is out of range in both forms.
        assertEquals("[chat] The day must be between 1 and 31", set(h, "/calendar set day 32"));
        assertEquals("[chat] The day must be between 1 and 31", set(h, "/calendar set 4 summer 32"));
        assertEquals("[chat] Unknown season: monsoon", set(h, "/season set monsoon"));
        assertEquals("[chat] Unknown season: monsoon", set(h, "/calendar set 4 monsoon 2"));
        assertEquals("[chat] Unknown season: c:monsoon", set(h, "/season set \"c:monsoon\""));
        // Without op the set subcommands fail to parse rather than report a permission message,
        // and the date stays as it was before.
        h.server.setOp(h.player, false);
        try {
            assertEquals(true, set(h, "/calendar set day 5").startsWith("[chat] Incorrect argument for command"));
            assertEquals(true, set(h, "/season set winter").startsWith("[chat] Incorrect argument for command"));
            assertEquals(before, String.join("|", h.run("/calendar")));
        } finally {
            h.server.setOp(h.player, true);
        }
    }
}
