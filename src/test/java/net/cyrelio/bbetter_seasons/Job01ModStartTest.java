/*
 * Starts the shared test host and checks the mod's startup work. It asserts that the two blocks
 * and two items are registered and that config values come from the TOML files. It also asserts
 * the network channel's name and message count, and that an add-on event type registered by the
 * test host is the object the type lookup returns.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.cyrelio.bbetter_seasons.calendar.EventTypes;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 1: mod start. */
class Job01ModStartTest {

    @Test
    void loaderRegistersEntriesConfigsChannelAndAddonTypes() {
        TestHost.host();
        assertTrue(ForgeRegistries.BLOCKS.m_7804_(new ResourceLocation("bbetter_seasons", "withered_crop")));
        assertTrue(ForgeRegistries.BLOCKS.m_7804_(new ResourceLocation("bbetter_seasons", "wall_calendar")));
        assertTrue(ForgeRegistries.ITEMS.m_7804_(new ResourceLocation("bbetter_seasons", "withered_crop")));
        assertTrue(ForgeRegistries.ITEMS.m_7804_(new ResourceLocation("bbetter_seasons", "calendar")));
        // From the TOML files: one changed value, one out of range that keeps its default.
        assertEquals(2, BetterSeasonsConfig.SERVER.notificationLeadDays.get());
        assertEquals(0.25D, BetterSeasonsConfig.SERVER.slowFactor.get());
        assertEquals(6, BetterSeasonsClientConfig.CLIENT.hudMargin.get());
        assertEquals(31, BetterSeasonsConfig.SERVER.daysPerSeason.get());
        assertEquals(new ResourceLocation("bbetter_seasons", "main"), BetterSeasonsNetwork.CHANNEL.getName());
        // The channel must have exactly six messages registered, so adding or removing a packet
        // type changes this count.
        assertEquals(6, BetterSeasonsNetwork.CHANNEL.messageCount());
        // assertSame rather than assertEquals: the lookup must return the very instance that was
        // registered.
        assertSame(TestHost.ADDON_TYPE, EventTypes.get(new ResourceLocation("addon", "picnic")));
    }
}
