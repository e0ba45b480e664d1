package net.cyrelio.bbetter_seasons.client;

import java.util.List;
import java.util.StringJoiner;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.cyrelio.bbetter_seasons.seasonal.OutOfSeasonRule;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only presentation events, as static handlers on the FORGE bus:
 * <ul>
 *   <li>seasonal item tooltips (reads the client's synced seasonal data and calendar);</li>
 *   <li>hiding the chat panel while the season transition is showing;</li>
 *   <li>resetting or refreshing season-dependent client state ({@link SeasonalTint},
 *       {@link ClientWeather}) on logout/respawn.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientDisplayEvents {

    /**
     * Hides the vanilla chat-panel overlay while the seasonal transition is active.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Only the chat panel is cancelled, matched by overlay id; every other overlay keeps
        // rendering during the transition.
        if (SeasonTransition.isActive() && event.getOverlay().id().equals(VanillaGuiOverlay.CHAT_PANEL.id())) {
            event.setCanceled(true);
        }
    }

    /**
     * On world exit, clears the seasonal tint and the client snow flag so neither is
     * carried into the next world.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        SeasonalTint.reset();
        ClientWeather.reset();
    }

    /**
     * On respawn, recompute the cached seasonal tint and weather from current state. The
     * HUD itself is stateless (it reads {@link ClientCalendar} every frame) and needs no reset.
     */
    @SubscribeEvent
    public static void onPlayerClone(ClientPlayerNetworkEvent.Clone event) {
        // Clone fires when the local player entity is replaced, so the world may differ and both
        // caches are recomputed rather than kept.
        SeasonalTint.refresh();
        ClientWeather.refresh();
    }

    /**
     * Appends seasonal information to a hovered item's tooltip when
     * {@code seasonalTooltips} is enabled: the seasons it grows in (green when the
     * current season qualifies, gray otherwise) or a green "grows all year" line when it
     * lists no seasons, a red "out of season" line when a STOP or WITHER crop is out of
     * season now, and a gold peak line when the item declares a peak. The item data
     * comes from the synced {@link ClientSeasonal} set and the season names from
     * {@link ClientCalendar}.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!BetterSeasonsClientConfig.CLIENT.seasonalTooltips.get()) {
            return;
        }
        // Without a world there is no context for the in-season check, so tooltips shown outside a
        // world get no seasonal lines.
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        ItemStack stack = event.getItemStack();
        SeasonalCropInfo info = ClientSeasonal.getForItem(stack.m_41720_());
        // Items with no synced seasonal entry get no seasonal lines at all.
        if (info == null) {
            return;
        }
        List<Component> tooltip = event.getToolTip();
        List<Season> seasons = ClientCalendar.getSeasons();
        // An empty season list is what marks a crop as growing all year.
        if (info.seasons().isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.bbetter_seasons.grows_all")
                    .m_130940_(ChatFormatting.GREEN));
        } else {
            StringJoiner joiner = new StringJoiner(", ");
            // Walking the calendar's seasons rather than the item's set lists names in calendar
            // order and drops ids the synced calendar lacks, so the joined text can be empty.
            for (Season season : seasons) {
                if (info.seasons().contains(season.id())) {
                    joiner.add(season.displayName().getString());
                }
            }
            // The colour comes from the API check, not from whether a listed name matched.
            boolean inSeason = BetterSeasonsAPI.isInSeason(level, stack.m_41720_());
            tooltip.add(Component.m_237110_("tooltip.bbetter_seasons.grows_in", joiner.toString())
                    .m_130940_(inSeason ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            // Warn only for rules that halt or kill the crop while it is out of season.
            if (!inSeason
                    && (info.rule() == OutOfSeasonRule.STOP || info.rule() == OutOfSeasonRule.WITHER)) {
                tooltip.add(Component.m_237115_("tooltip.bbetter_seasons.out_of_season")
                        .m_130940_(ChatFormatting.RED));
            }
        }
        // Only items that actually declare a peak season get the line.
        if (info.peak() != null) {
            // The peak season need not be in the synced list; seasonName falls back to the raw id
            // path.
            String peakSeasonName = seasonName(seasons, info.peak().season());
            String peakSub = Component.m_237115_(info.peak().subSeason().translationKey()).getString();
            tooltip.add(Component.m_237110_("tooltip.bbetter_seasons.peak", peakSub, peakSeasonName)
                    .m_130940_(ChatFormatting.GOLD));
        }
    }

    /**
     * Display name of the season with the given id, falling back to the id's path
     * when the id is not in the synced season list.
     */
    private static String seasonName(List<Season> seasons, ResourceLocation id) {
        for (Season season : seasons) {
            if (season.id().equals(id)) {
                return season.displayName().getString();
            }
        }
        // The path is the part after the colon, so "bbetter_seasons:spring" shows as "spring".
        return id.m_135815_();
    }
}
