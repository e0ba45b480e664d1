/*
 * Exercises BetterSeasonsAPI and BetterSeasonsClientAPI against a fresh world with the crops pack:
 * date and season queries, event add and remove, crop checks, exemptions, ISeasonalCrop defaults
 * and the client calendar panel. Listeners registered once in the static block read the volatile
 * fields check and cancelWither, so single assertions can force Forge event outcomes. Each switch
 * is reset in a finally block so a failure doesn't leak into later assertions. grow() is the probe
 * for crop behaviour: it replants a block, forces one random growth tick and reports the resulting
 * age, or -1 when the block was replaced.
 */
package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.client.BetterSeasonsClientAPI;
import net.cyrelio.bbetter_seasons.client.CalendarPanel;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.CropSeasonCheckEvent;
import net.cyrelio.bbetter_seasons.event.CropWitherEvent;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.seasonal.ISeasonalCrop;
import net.cyrelio.bbetter_seasons.seasonal.OutOfSeasonRule;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;

/** Job 21: the public API, with the "crops" pack (wheat: summer only, wither). */
class Job21PublicApiTest {
    /**
     * DEFAULT leaves each CropSeasonCheckEvent untouched; ALLOW or DENY is forced onto every such
     * event posted on the bus while it is set.
     */
    static volatile Event.Result check = Event.Result.DEFAULT;
    /**
     * While true, every CropWitherEvent is cancelled, so an out-of-season crop that would wither
     * stays in place.
     */
    static volatile boolean cancelWither;
    static final ResourceLocation SPRING = rl("spring"), SUMMER = rl("summer");
    static {
        MinecraftForge.EVENT_BUS.addListener(CropSeasonCheckEvent.class, e -> { if (check != Event.Result.DEFAULT) e.setResult(check); });
        MinecraftForge.EVENT_BUS.addListener(CropWitherEvent.class, e -> { if (cancelWither) e.setCanceled(true); });
        BetterSeasonsAPI.registerExemption((l, p, s) -> p.getY() == 77); // stays registered: only y 77
    }

    static ResourceLocation rl(String s) { return new ResourceLocation("bbetter_seasons", s); }

    /** A mod's own crop: summer only by default, its rule from the field or the defaultRule config. */
    static class OwnCrop extends CropBlock implements ISeasonalCrop {
        /**
         * Null makes getDefaultRule fall back to ISeasonalCrop's own default, which the test shows
         * follows the server defaultRule config.
         */
        OutOfSeasonRule rule;
        OwnCrop() { super(BlockBehaviour.Properties.m_284310_().m_60977_()); }
        @Override public Set<ResourceLocation> getDefaultSeasons() { return Set.of(SUMMER); }
        @Override public OutOfSeasonRule getDefaultRule() { return rule != null ? rule : ISeasonalCrop.super.getDefaultRule(); }
        /**
         * Replaces the crop with air, so the test can tell this handler's result from the mod's
         * own withering.
         */
        @Override public void onOutOfSeason(ServerLevel l, BlockPos p, BlockState s) { l.m_7731_(p, Blocks.AIR.m_49966_(), 3); }
    }

    /**
     * Places farmland under p and the block at p, runs one randomGrowthTick there, and returns the
     * age of the block then at p, or -1 when it is no longer b. Each call replants, so one call's
     * result doesn't carry into the next.
     */
    static int grow(ServerLevel ow, BlockPos p, Block b) {
        ow.m_7731_(p.m_7495_(), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("farmland")).m_49966_(), 3);
        ow.m_7731_(p, b.m_49966_(), 3);
        ow.randomGrowthTick(p);
        return ow.m_8055_(p).m_60734_() == b ? ow.m_8055_(p).age() : -1;
    }

    @Test
    void apiQueriesEventsChecksExemptionsAndOwnCrops() {
        ExampleHost h = TestHost.fresh(TestHost.pack("crops"));
        ServerLevel ow = h.server.m_129783_();
        Level cl = Minecraft.m_91087_().f_91073_;
        Block wheat = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("wheat"));
        BlockPos p = new BlockPos(3, 1, 3);
        CalendarDate today = BetterSeasonsAPI.getDate(ow);
        assertEquals(today, BetterSeasonsAPI.getDate(cl));
        assertEquals(SPRING, BetterSeasonsAPI.getCurrentSeasonId(ow));
        assertEquals(4, BetterSeasonsAPI.getSeasons(cl).size());
        // With these numbers day 31 is Summer 1 and day 32 is Summer 2, as formatShort and dateFor
        // confirm, so today, 31 days before summer, is day 0.
        assertEquals(31, BetterSeasonsAPI.daysUntil(ow, SUMMER));
        assertEquals(0, BetterSeasonsAPI.daysUntil(cl, SPRING));
        assertEquals("Summer 2, year 1", BetterSeasonsAPI.formatShort(ow, 32).getString());
        assertEquals(1, BetterSeasonsAPI.dateFor(cl, 32).seasonIndex());
        assertEquals(Set.of(SUMMER), BetterSeasonsAPI.getSeasonsFor(ow, wheat));
        assertEquals(Set.of(SUMMER), BetterSeasonsAPI.getSeasonsFor(cl, wheat.m_5456_()));
        // It is spring and wheat is summer-only, so every check agrees: not in season, cannot
        // grow, and growth modifier 0.
        assertFalse(BetterSeasonsAPI.isInSeason(ow, wheat.m_5456_()));
        assertFalse(BetterSeasonsAPI.isInSeason(ow, p, wheat.m_49966_()));
        assertFalse(BetterSeasonsAPI.canGrow(ow, p, wheat.m_49966_()));
        assertEquals(0F, BetterSeasonsAPI.getGrowthModifier(ow, p, wheat.m_49966_()));
        // A yearly event on spring day 1 is returned for today's date, which matches today being
        // day 0, the first day of spring.
        CalendarEvent e = new CalendarEvent(UUID.randomUUID(), rl("festival"), "Api Fair", "", SPRING, 1,
                Recurrence.REPEAT_YEARLY, 1, null, null, null, new CompoundTag());
        BetterSeasonsAPI.addEvent(ow, e);
        assertEquals(List.of(e.getId()), BetterSeasonsAPI.getEventsOn(ow, today).stream().map(CalendarEvent::getId).toList());
        assertEquals(List.of("Api Fair"), ClientEvents.all().stream().map(CalendarEvent::getTitle).toList());
        // removeEvent returns true only when an event was actually removed; the repeated call
        // finds nothing. The client list follows both the add and the removal.
        assertTrue(BetterSeasonsAPI.removeEvent(ow, e.getId()));
        assertFalse(BetterSeasonsAPI.removeEvent(ow, e.getId()));
        assertEquals(List.of(), ClientEvents.all());
        // listeners and exemptions
        assertEquals(-1, grow(ow, p, wheat)); // withered
        cancelWither = true;
        try {
            assertEquals(0, grow(ow, p, wheat)); // neither withered nor grown
        } finally {
            cancelWither = false;
        }
        // ALLOW lets wheat grow in spring to age 1. DENY makes it wither even after the season is
        // set to summer, so the check result overrides the season in both directions.
        check = Event.Result.ALLOW;
        try {
            assertEquals(1, grow(ow, p, wheat));
            h.run("/season set summer");
            check = Event.Result.DENY;
            assertEquals(-1, grow(ow, p, wheat));
        } finally {
            check = Event.Result.DEFAULT;
        }
        // With the check back to DEFAULT, wheat in summer grows normally.
        assertEquals(1, grow(ow, p, wheat));
        // Back in spring, only the exemption from the static block lets wheat at y 77 grow.
        h.run("/season set spring");
        assertEquals(1, grow(ow, new BlockPos(3, 77, 3), wheat)); // exempt at y 77
        // ISeasonalCrop defaults, with the defaultRule config as the last fallback
        OwnCrop own = new OwnCrop();
        assertEquals(Set.of(SUMMER), BetterSeasonsAPI.getSeasonsFor(ow, own));
        assertEquals(1, grow(ow, p, own)); // defaultRule NONE
        // With the config at STOP the own crop neither grows nor withers (age 0). Setting its rule
        // field to WITHER then takes precedence over the config.
        BetterSeasonsConfig.SERVER.defaultRule.set(OutOfSeasonRule.STOP);
        try {
            assertEquals(0, grow(ow, p, own));
            own.rule = OutOfSeasonRule.WITHER;
            assertEquals(-1, grow(ow, p, own));
            assertTrue(ow.m_8055_(p).isAir()); // its own onOutOfSeason ran instead of withered_crop
        } finally {
            // Resets the config to NONE, the rule the earlier grow of own ran under, so later
            // tests see the same fallback.
            BetterSeasonsConfig.SERVER.defaultRule.set(OutOfSeasonRule.NONE);
        }
        // Renders a 320 by 190 panel at the origin once into a 427 by 240 GuiGraphics. The
        // recorded texts must include the season heading, and the whole list becomes the failure
        // message.
        CalendarPanel panel = BetterSeasonsClientAPI.createCalendarPanel(0, 0, 320, 190);
        GuiGraphics g = new GuiGraphics(427, 240);
        panel.render(g, 0, 0, 0);
        assertTrue(g.texts().contains("Spring, Year 1"), g.texts().toString());
    }
}
