/*
 * Checks the season lines that a second resource pack adds under crop item tooltips. It reads them
 * as plain strings from the host's tooltip command and checks the colour of the first added line
 * directly on the stack. The client switch is set back in a finally block because the config is
 * shared.
 */
package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 16: seasonal lines on crop item tooltips. */
class Job16ItemTooltipTest {

    /**
     * Index 1 is the first line after the item name. Its style colour is compared with
     * ChatFormatting colours below.
     */
    static Integer seedsLineColour(ExampleHost h) {
        ItemStack seeds = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft:wheat_seeds")));
        return seeds.getTooltip(h.player).get(1).getStyle().getColor();
    }

    @Test
    void job16TooltipsShowGrowsInOutOfSeasonAllYearAndPeak() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"), TestHost.pack("c-tooltips"));
        h.run("/season set spring");
        // In spring, wheat seeds show their growing season plus an out-of-season line.
        assertEquals(List.of("item.minecraft.wheat_seeds", "Grows in: Summer", "Out of season"), h.run("tooltip minecraft:wheat_seeds"));
        // Out of season the growing line is gray; once the season changes to summer below, it
        // turns green.
        assertEquals(ChatFormatting.GRAY.getColor(), seedsLineColour(h));
        // A crop that grows all year says so and still names its peak. Dirt, with no crop data,
        // gets no extra lines.
        assertEquals(List.of("item.minecraft.carrot", "Grows all year", "Peak: Late Autumn"), h.run("tooltip minecraft:carrot"));
        assertEquals(List.of("item.minecraft.dirt"), h.run("tooltip minecraft:dirt"));
        h.run("/season set summer");
        assertEquals(List.of("item.minecraft.wheat_seeds", "Grows in: Summer"), h.run("tooltip minecraft:wheat_seeds"));
        assertEquals(ChatFormatting.GREEN.getColor(), seedsLineColour(h));
        try {
            CLIENT.seasonalTooltips.set(false);
            // With the switch off, only the item name remains.
            assertEquals(List.of("item.minecraft.wheat_seeds"), h.run("tooltip minecraft:wheat_seeds"));
        } finally {
            CLIENT.seasonalTooltips.set(true);
        }
    }
}
