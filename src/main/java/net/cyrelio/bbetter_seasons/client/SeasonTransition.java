/*
 * Draws a full-screen season transition as a HUD overlay whose state is all static. Both start and
 * startIntro go through begin, which checks the client config and stamps the start time. render
 * then derives progress t from elapsed real time over the configured duration. It fades a black
 * backdrop in and out, shows one centred line in the middle of that span, and clears active once t
 * reaches 1.
 */
package net.cyrelio.bbetter_seasons.client;

import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * The full-screen season transition: a brief fade showing the ending season, then the
 * beginning one, or an intro line with the year and the current season. The duration comes
 * from the client config.
 */
public final class SeasonTransition implements IGuiOverlay {

    /**
     * The state is static so the static start methods can feed the single INSTANCE that renders
     * it.
     */
    private static long startMillis;
    private static long durationMillis;
    private static Component oldName = Component.m_237119_();
    private static Component newName = Component.m_237119_();
    private static int newColor = 0xFFFFFF;
    private static boolean active;
    private static boolean intro;
    private static int introYear;

    private SeasonTransition() {}

    public static final SeasonTransition INSTANCE = new SeasonTransition();

    /** The regular crossing from one season to the next. */
    public static void start(Component oldSeasonName, Component newSeasonName, int newSeasonColor) {
        if (!begin()) return;
        intro = false;
        oldName = oldSeasonName;
        newName = newSeasonName;
        newColor = newSeasonColor;
    }

    /** The intro line with the year and the current season. */
    public static void startIntro(Component seasonName, int seasonColor, int year) {
        if (!begin()) return;
        intro = true;
        newName = seasonName;
        newColor = seasonColor;
        introYear = year;
    }

    public static boolean isActive() {
        // Also checks elapsed time, because active is only cleared by a render call after the
        // duration has passed.
        return active && System.currentTimeMillis() - startMillis < durationMillis;
    }

    private static boolean begin() {
        // When the config disables the transition, nothing changes and an animation already
        // running continues.
        if (!BetterSeasonsClientConfig.CLIENT.transitionScreen.get()) return false;
        // Ticks are converted at 50 ms each, so 60 ticks become 3000 ms. The long literal keeps
        // the product in long arithmetic.
        durationMillis = BetterSeasonsClientConfig.CLIENT.transitionDurationTicks.get() * 50L;
        startMillis = System.currentTimeMillis();
        active = true;
        return true;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!active) return;
        float t = (System.currentTimeMillis() - startMillis) / (float) durationMillis;
        if (t >= 1f) {
            active = false;
            return;
        }

        float alpha;
        // The fade runs in over the first 15 % and out over the last 15 %. For example, t = 0.075
        // gives alpha 0.5, which becomes 127 << 24: black at about half opacity.
        if (t < 0.15f) alpha = t / 0.15f;
        else if (t > 0.85f) alpha = (1f - t) / 0.15f;
        else alpha = 1f;
        int backgroundAlpha = Math.max(0, Math.min(255, (int) (alpha * 255))) << 24;
        graphics.m_280509_(0, 0, screenWidth, screenHeight, backgroundAlpha);

        // The text shows only between t = 0.12 and 0.88, when the backdrop is at least 80 %
        // opaque.
        if (t < 0.12f || t > 0.88f) return;

        Font font = Minecraft.m_91087_().f_91062_;
        Component line;
        int color;
        if (intro) {
            line = Component.m_237110_("transition.bbetter_seasons.intro", introYear, newName);
            color = 0xFF000000 | newColor;
        } else {
            // The ending season is shown in white for the first half. The beginning season follows
            // in its own colour, with the alpha byte forced to opaque.
            boolean first = t < 0.5f;
            line = first ? Component.m_237110_("transition.bbetter_seasons.end", oldName)
                         : Component.m_237110_("transition.bbetter_seasons.begin", newName);
            color = first ? 0xFFFFFFFF : 0xFF000000 | newColor;
        }
        graphics.m_280653_(font, line, screenWidth / 2, screenHeight / 2 - 4, color);
    }
}
