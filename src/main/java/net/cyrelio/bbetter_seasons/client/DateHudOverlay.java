package net.cyrelio.bbetter_seasons.client;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * In-world overlay showing the current date and season as black text on a background
 * box, anchored to one of four corners and shifted inward by a configurable margin.
 * All presentation values come from the synced client calendar state
 * ({@link ClientCalendar}) and the client config.
 *
 * The on-screen bounds are also published each render through
 * {@link BetterSeasonsClientAPI#setHudBounds}, so other client-side mods can position
 * themselves relative to it without duplicating its layout math.
 */
public class DateHudOverlay implements IGuiOverlay {

    /** Box background texture. */
    private static final ResourceLocation BACKGROUND = new ResourceLocation("bbetter_seasons", "textures/gui/date_hud.png");
    /**
     * The full texture size; the whole 256 by 64 image is stretched to the box size.
     */
    private static final int BG_TEX_WIDTH = 256;
    private static final int BG_TEX_HEIGHT = 64;
    /** Padding, in texture pixels, between the box's outer edge and the text. */
    private static final int PADDING = 4;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        BetterSeasonsClientConfig.Client config = BetterSeasonsClientConfig.CLIENT;
        // Hidden when disabled in the config, while the GUI is hidden or the debug screen is up.
        if (!config.hudEnabled.get() || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_) {
            // Zero bounds tell other mods that no HUD is on screen.
            BetterSeasonsClientAPI.setHudBounds(new BetterSeasonsClientAPI.HudBounds(0, 0, 0, 0));
            return;
        }
        CalendarDate date = ClientCalendar.getDate();
        List<Season> seasons = ClientCalendar.getSeasons();
        if (date == null || seasons.isEmpty()) {
            // No synced state yet — nothing is drawn, so clear the bounds.
            BetterSeasonsClientAPI.setHudBounds(new BetterSeasonsClientAPI.HudBounds(0, 0, 0, 0));
            return;
        }
        Font font = mc.f_91062_;
        int index = date.seasonIndex();
        // Fall back to "?" for an out-of-range season index.
        Component seasonName = (index >= 0 && index < seasons.size())
                ? seasons.get(index).displayName()
                : Component.m_237113_("?");
        Component line1 = Component.m_237110_(
                "hud.bbetter_seasons.line1",
                date.weekdayName(), date.day(), date.year());
        Component line2 = Component.m_237110_(
                "hud.bbetter_seasons.line2",
                Component.m_237115_(date.subSeason().translationKey()), seasonName);
        double scale = config.hudScale.get();
        int margin = config.hudMargin.get();

        int lineHeight = font.f_92710_;
        // Width fits the wider line plus padding on both sides: lines of 80 and 100 pixels give
        // 108.
        int boxW = Math.max(font.m_92852_(line1), font.m_92852_(line2)) + PADDING * 2;
        // Two text lines plus padding: a line height of 9 gives 26.
        int boxH = lineHeight * 2 + PADDING * 2;
        // On-screen size after scaling (ceil so the scaled box is never clipped).
        int width = (int) Math.ceil(boxW * scale);
        // Rounding up means a 105-wide box at scale 1.5 reports 158, not 157.
        int height = (int) Math.ceil(boxH * scale);
        HudCorner corner = config.hudCorner.get();
        // The margin is in unscaled screen pixels; right and bottom corners subtract the scaled
        // size so the gap from the edge stays equal to the margin.
        int x = corner.isLeft() ? margin : screenWidth - width - margin;
        int y = corner.isTop() ? margin : screenHeight - height - margin;

        // Translate before scaling so x and y stay in screen pixels; this push must be matched by
        // the pop below or later overlays inherit the transform.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        // Scale in GUI/texture pixels — text and the box grow together, anchored at
        // the top-left corner.
        graphics.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        graphics.m_280411_(BACKGROUND, 0, 0, boxW, boxH, 0.0F, 0.0F, BG_TEX_WIDTH, BG_TEX_HEIGHT, BG_TEX_WIDTH, BG_TEX_HEIGHT);
        // Opaque black text drawn without a drop shadow.
        graphics.m_280614_(font, line1, PADDING, PADDING, 0xFF000000, false);
        graphics.m_280614_(font, line2, PADDING, PADDING + lineHeight, 0xFF000000, false);
        graphics.m_280168_().m_85849_();
        // Publish the bounds only once drawing actually happened.
        BetterSeasonsClientAPI.setHudBounds(new BetterSeasonsClientAPI.HudBounds(x, y, width, height));
    }
}
