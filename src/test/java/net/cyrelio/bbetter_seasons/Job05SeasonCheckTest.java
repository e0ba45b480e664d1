/*
 * Places wheat and dirt, sets the season and reads /season check, first at explicit coordinates
 * and then on the block the player looks at. The finally block resets the player's position and
 * rotation and clears both blocks, so later tests on the shared host start from the same state.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.cyrelio.bbetter_seasons.example.ExampleHost;

import org.junit.jupiter.api.Test;

/** Job 5: /season check at a position or on the looked-at block. */
class Job05SeasonCheckTest {

    @Test
    void checkReportsSeasonalStateOfPositionOrLookedAtBlock() {
        ExampleHost h = TestHost.host();
        try {
            h.run("setblock 100 63 100 minecraft:wheat");
            h.run("setblock 101 63 100 minecraft:dirt");
            h.run("/season set spring");
            // In spring the wheat is out of season: it cannot grow, its modifier is 0.00 and its
            // rule is wither.
            assertEquals(List.of("[chat] block.minecraft.wheat grows in: Summer; in season: no; can grow: no; "
                    + "growth modifier: 0.00; rule: wither"), h.run("/season check 100 63 100"));
            assertEquals(List.of("[chat] block.minecraft.dirt is not seasonal"), h.run("/season check 101 63 100"));
            h.run("/season set summer");
            // Standing above the wheat with pitch 90 looks straight down at it.
            h.player.setPos(100.5, 64, 100.5);
            h.player.setRot(0, 90);
            assertEquals(List.of("[chat] block.minecraft.wheat grows in: Summer; in season: yes; can grow: yes; "
                    + "growth modifier: 1.00; rule: wither"), h.run("/season check"));
            // Pitch -90 looks straight up, where no block is hit, so the check reports that.
            h.player.setRot(0, -90);
            assertEquals("[chat] You are not looking at a block", h.run("/season check").get(0));
        } finally {
            h.player.setPos(0.5, 0, 0.5);
            h.player.setRot(0, 0);
            h.run("setblock 100 63 100 minecraft:air");
            h.run("setblock 101 63 100 minecraft:air");
        }
    }
}
