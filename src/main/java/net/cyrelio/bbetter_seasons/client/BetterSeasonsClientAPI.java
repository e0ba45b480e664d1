package net.cyrelio.bbetter_seasons.client;

import net.minecraft.client.Minecraft;

/**
 * Client-side entry point for the mod's calendar features: opening the calendar screen and
 * creating embeddable {@link CalendarPanel} widgets.
 */
public final class BetterSeasonsClientAPI {

    /**
     * Pixel bounds of the on-screen HUD panel. Sibling mods that draw their own HUD widgets can
     * use this to give their widgets a clear gap from the seasons panel. {@link #isEmpty()}
     * returns {@code true} when the panel has no visible area.
     *
     * @param x      left edge of the panel in pixels
     * @param y      top edge of the panel in pixels
     * @param width  panel width in pixels
     * @param height panel height in pixels
     */
    public record HudBounds(int x, int y, int width, int height) {
        /**
         * Whether the HUD panel has no visible area.
         *
         * @return {@code true} if {@link #width()} or {@link #height()} is not positive
         */
        public boolean isEmpty() {
            return width <= 0 || height <= 0;
        }
    }

    /**
     * Starts as a zero-size record, so isEmpty() is true until bounds are published. Volatile, and
     * the record is replaced whole, so a reader on another thread sees either the old bounds or
     * the new ones, never a mix of fields.
     */
    private static volatile HudBounds hudBounds = new HudBounds(0, 0, 0, 0);

    private BetterSeasonsClientAPI() {}

    /**
     * Returns the most recently published position of the on-screen HUD panel. Returns an empty
     * record until bounds have been published.
     *
     * @return the current HUD bounds snapshot
     */
    public static HudBounds getHudBounds() {
        return hudBounds;
    }

    /** Updates the published HUD bounds. Internal to this package. */
    static void setHudBounds(HudBounds bounds) {
        // Callers must pass a whole new record. A null here would reach getHudBounds() callers
        // unchanged.
        hudBounds = bounds;
    }

    /** Opens the full calendar screen. */
    public static void openCalendar() {
        Minecraft.m_91087_().m_91152_(new CalendarScreen());
    }

    /**
     * Creates a calendar panel widget to embed inside your own screen. The caller is
     * responsible for adding it to the screen and forwarding input as needed.
     *
     * @param x      panel x in screen coordinates
     * @param y      panel y in screen coordinates
     * @param width  panel width in pixels
     * @param height panel height in pixels
     * @return the panel widget
     */
    public static CalendarPanel createCalendarPanel(int x, int y, int width, int height) {
        // Sizes are used as given. A panel narrower than 230 loses its sidebar, and cells never
        // shrink below ICON_SIZE even if they overflow the panel.
        return new CalendarPanel(x, y, width, height);
    }
}
