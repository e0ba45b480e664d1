/*
 * Draws a season-by-season calendar grid with a sidebar and handles clicks on it. It reads all of
 * its data from the ClientCalendar and ClientEvents statics each frame. Rendering and click
 * handling both call layout() with the same days-per-season value, so the boxes that are
 * hit-tested are the boxes that were drawn. Three fields hold the only per-panel state: the viewed
 * season index, the selected day and the crop-list toggle. Clicks change that state, and the next
 * render reads it. The screen that hosts the panel reads the same state back through the public
 * accessors.
 */
package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.EventTypes;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A self-contained calendar widget: the calendar background with a grid of day cells for a single
 * season, switchable between seasons. Text is drawn without shadows. Reusable as a standalone panel
 * or embedded into other screens via {@link BetterSeasonsClientAPI#createCalendarPanel}.
 */
public class CalendarPanel extends AbstractWidget {

    private static final int COLS = 7;       // a 7-day week
    private static final int PADDING = 6;
    private static final int HEADER_H = 14;  // season-name row
    private static final int WEEKDAY_H = 10; // Mo..Su label row
    private static final int SIDEBAR_W = 108; // right sidebar, hidden when the panel is too narrow
    private static final int ICON_SIZE = 8;

    /**
     * The texture region is 320x190, the same as CalendarScreen's size cap. Rendering stretches
     * that whole region over the widget's bounds, so the background always fills the panel
     * whatever its size.
     */
    private static final int BG_WIDTH = 320;
    private static final int BG_HEIGHT = 190;
    private static final ResourceLocation BACKGROUND =
            new ResourceLocation("bbetter_seasons", "textures/gui/calendar_background.png");
    private static final ResourceLocation GENERAL_ICON =
            new ResourceLocation("bbetter_seasons", "textures/gui/general_icon.png");
    /**
     * Static, so every panel shares it. It caches the fallback GENERAL_ICON as well as found
     * textures, so the resource lookup runs only on an event type's first use.
     */
    private static final Map<ResourceLocation, ResourceLocation> ICON_CACHE = new HashMap<>();

    private int viewedSeason = -1; // index into seasons, -1 = unset (follow today's season)
    private int selectedDay = -1;  // local day-of-season, -1 = none
    /**
     * Flipped by any left click inside the sidebar.
     */
    private boolean showCropList = true;

    public CalendarPanel(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237119_());
    }

    /** Geometry of the panel, shared between rendering and hit-testing clicks. */
    private record Layout(int gridX, int gridY, int cellW, int cellH, int rows,
                          int[] leftArrow, int[] rightArrow, int sidebarX, int sidebarW) {}

    /**
     * Example with m_5711_()=320, m_93694_()=190 and 31 days. The sidebar fits, so
     * gridAreaW=320-12-108=200 and gridAreaH=190-12-14-10=154. Then rows=(31+6)/7=5,
     * cellW=200/7=28 and cellH=154/5=30. The right arrow sits at x+196 and the sidebar at x+212.
     * The seven columns use only 196 of the 200 pixels.
     */
    private Layout layout(int daysPerSeason) {
        boolean sidebar = this.m_5711_() >= 230; // narrow panels drop the sidebar
        int sidebarW = sidebar ? SIDEBAR_W : 0;
        int gridAreaW = this.m_5711_() - PADDING * 2 - sidebarW;
        int gridAreaH = this.m_93694_() - PADDING * 2 - HEADER_H - WEEKDAY_H;
        // Ceiling division: 31 days give 5 rows and 28 days give 4. The minimum of 1 keeps the
        // later division by rows from ever dividing by zero.
        int rows = Math.max(1, (daysPerSeason + COLS - 1) / COLS);
        // The ICON_SIZE floor keeps cells at least 8 pixels, so the centered event icon still fits
        // when the panel is very small.
        int cellW = Math.max(ICON_SIZE, gridAreaW / COLS);
        int cellH = Math.max(ICON_SIZE, gridAreaH / rows);
        int gridX = this.m_252754_() + PADDING;
        int gridY = this.m_252907_() + PADDING + HEADER_H + WEEKDAY_H;
        int[] left = {this.m_252754_() + PADDING, this.m_252907_() + PADDING, 10, 12};
        int[] right = {this.m_252754_() + PADDING + gridAreaW - 10, this.m_252907_() + PADDING, 10, 12};
        int sidebarX = this.m_252754_() + PADDING + gridAreaW + PADDING;
        return new Layout(gridX, gridY, cellW, cellH, rows, left, right, sidebarX, sidebarW);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;

        graphics.m_280411_(BACKGROUND, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
                0.0F, 0.0F, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);

        CalendarDate today = ClientCalendar.getDate();
        List<Season> seasons = ClientCalendar.getSeasons();
        if (today == null || seasons.isEmpty()) {
            centered(graphics, font, Component.m_237113_("Calendar unavailable"),
                    this.m_252754_() + this.m_5711_() / 2, this.m_252907_() + this.m_93694_() / 2 - 4, 0xFFAAAAAA);
            return;
        }

        // Covers the initial -1 and an index left stale by a sync that shrank the season list.
        // floorMod keeps the index in range even if seasonIndex() is negative.
        if (viewedSeason < 0 || viewedSeason >= seasons.size()) {
            viewedSeason = Math.floorMod(today.seasonIndex(), seasons.size());
        }
        Season season = seasons.get(viewedSeason);
        // The floor of 1 keeps the grid and the rows calculation valid if the synced value is 0 or
        // negative.
        int daysPerSeason = Math.max(1, ClientCalendar.getDaysPerSeason());
        Layout layout = layout(daysPerSeason);

        // Navigation arrows + season-name header.
        text(graphics, font, Component.m_237113_("◀"), layout.leftArrow()[0], layout.leftArrow()[1] + 2, 0xFF000000);
        text(graphics, font, Component.m_237113_("▶"), layout.rightArrow()[0] + 2, layout.rightArrow()[1] + 2, 0xFF000000);
        Component heading = Component.m_237119_()
                .m_7220_(season.displayName())
                .m_7220_(Component.m_237113_(", Year " + today.year()));
        centered(graphics, font, heading, layout.gridX() + layout.cellW() * COLS / 2,
                this.m_252907_() + PADDING + 2, 0xFF000000 | season.color());

        // Weekday label row ("Mo".."Su"), one per column, with a 1px border per cell.
        String[] weekdays = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
        int weekdayY = this.m_252907_() + PADDING + HEADER_H;
        for (int c = 0; c < COLS; c++) {
            int hx = layout.gridX() + c * layout.cellW();
            graphics.m_280637_(hx, weekdayY, layout.cellW(), WEEKDAY_H, 0xFF000000);
            centered(graphics, font, weekdays[c], hx + layout.cellW() / 2,
                    weekdayY + (WEEKDAY_H - font.f_92710_) / 2, 0xFF000000);
        }

        // The today highlight applies only when the viewed season is today's season, so day
        // numbers in other seasons are never marked.
        boolean viewingCurrentSeason = viewedSeason == Math.floorMod(today.seasonIndex(), seasons.size());
        // This ends up holding the tooltip for the hovered cell with events. It is drawn only
        // after the grid and sidebar so it appears on top of them.
        List<Component> hoverTooltip = null;

        for (int day = 1; day <= daysPerSeason; day++) {
            int col = (day - 1) % COLS;
            int row = (day - 1) / COLS;
            int cx = layout.gridX() + col * layout.cellW();
            int cy = layout.gridY() + row * layout.cellH();
            boolean hovered = mouseX >= cx && mouseX < cx + layout.cellW()
                    && mouseY >= cy && mouseY < cy + layout.cellH();
            boolean isToday = viewingCurrentSeason && day == today.day();
            if (isToday) {
                graphics.m_280509_(cx + 1, cy + 1, cx + layout.cellW() - 1, cy + layout.cellH() - 1, 0x60FFE08A); // soft gold
            } else if (hovered) {
                graphics.m_280509_(cx + 1, cy + 1, cx + layout.cellW() - 1, cy + layout.cellH() - 1, 0x40FFFFFF);  // white glimmer
            }
            // Only the today cell gets the animated border; every other cell gets a black one.
            borderNoTop(graphics, cx, cy, layout.cellW(), layout.cellH(),
                    isToday ? pulsingPurple() : 0xFF000000);
            // The selection is a bare day number and is not tied to a season, so the outline stays
            // on the same day number after switching seasons.
            if (day == selectedDay) {
                graphics.m_280637_(cx + 1, cy + 1, layout.cellW() - 2, layout.cellH() - 2, 0xFF6FD3FF);
            }
            text(graphics, font, Integer.toString(day), cx + 2, cy + 2, 0xFF000000);

            List<CalendarEvent> dayEvents = ClientEvents.on(today, season.id(), day);
            if (!dayEvents.isEmpty()) {
                // A cell shows one icon, taken from the type of its first event. The tooltip still
                // lists every event on that day.
                ResourceLocation icon = iconFor(dayEvents.get(0).getType());
                int iconX = cx + (layout.cellW() - ICON_SIZE) / 2;
                int iconY = cy + (layout.cellH() - ICON_SIZE) / 2;
                graphics.m_280163_(icon, iconX, iconY, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                if (hovered) {
                    hoverTooltip = eventTooltip(dayEvents, season);
                }
            }
        }

        if (layout.sidebarW() > 0) {
            renderSidebar(graphics, font, layout, today, seasons, mouseX, mouseY);
        }

        if (hoverTooltip != null) {
            graphics.m_280666_(font, hoverTooltip, mouseX, mouseY);
        }
    }

    /** The info sidebar: days until the next season + next event, then a collapsible in-season crop list. */
    private void renderSidebar(GuiGraphics graphics, Font font, Layout layout, CalendarDate today, List<Season> seasons,
                               int mouseX, int mouseY) {
        int x = layout.sidebarX();
        int y = this.m_252907_() + PADDING;
        int lineH = font.f_92710_ + 2;
        int groupGap = 8;
        int black = 0xFF000000;

        // Days until the next season begins, as "X days until" over the next season's name.
        Level level = Minecraft.m_91087_().f_91073_;
        // Wraps with % after the last season, for example from index 3 of 4 back to 0.
        int nextIndex = (today.seasonIndex() + 1) % seasons.size();
        Season nextSeason = seasons.get(nextIndex);
        // A null level gives -1, which hides this whole group.
        int until = level != null ? BetterSeasonsAPI.daysUntil(level, nextSeason.id()) : -1;
        if (until >= 0) {
            text(graphics, font, Component.m_237113_(until + " days until"), x, y, black);
            y += lineH;
            text(graphics, font, nextSeason.displayName(), x, y, 0xFF000000 | nextSeason.color());
            y += lineH + groupGap;
        }

        CalendarEvent next = nextUpcomingEvent(today, seasons);
        text(graphics, font, Component.m_237113_("Next event:"), x, y, black);
        y += lineH;
        text(graphics, font, next != null ? Component.m_237113_(next.getTitle()) : Component.m_237113_("—"),
                x, y, black);
        y += lineH + groupGap;

        // Collapsible "In season now" crop header, then the list when expanded.
        Component cropHeader = Component.m_237113_((showCropList ? "▼ " : "▶ ") + "In season now");
        text(graphics, font, cropHeader, x, y, black);
        y += lineH + 2;
        if (showCropList) {
            int shown = 0;
            // The crop list always follows today's season, not the season being viewed in the
            // grid.
            for (Item item : inSeasonItems(level, seasons.get(Math.floorMod(today.seasonIndex(), seasons.size())).id())) {
                // The list is capped at six items. A seventh item is replaced by an ellipsis line
                // and the loop ends.
                if (shown >= 6) {
                    text(graphics, font, Component.m_237113_("…"), x + 4, y, black);
                    break;
                }
                text(graphics, font, item.m_41466_(), x + 4, y, black);
                y += lineH;
                shown++;
            }
            if (shown == 0) {
                text(graphics, font, Component.m_237113_("—"), x + 4, y, black);
            }
        }
    }

    /** Items whose seasonal data lists the given season as in-season. */
    private List<Item> inSeasonItems(Level level, ResourceLocation currentSeason) {
        List<Item> result = new ArrayList<>();
        // With no level loaded the list is empty, and the sidebar shows a dash.
        if (level == null) return result;
        // Scans the whole item registry on each call, keeping items whose seasonal info names this
        // season. Items with no info, or an empty season set, are skipped.
        for (Item item : ForgeRegistries.ITEMS) {
            SeasonalCropInfo info = ClientSeasonal.getForItem(item);
            if (info == null || info.seasons().isEmpty()) continue;
            if (info.seasons().contains(currentSeason)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The next event at or after today, wrapping around the year; {@code null} if none exist. */
    private CalendarEvent nextUpcomingEvent(CalendarDate today, List<Season> seasons) {
        int daysPerSeason = Math.max(1, ClientCalendar.getDaysPerSeason());
        // Positions are day offsets within one cycle of all seasons. Taking the difference modulo
        // the cycle wraps across the year end.
        int cycle = daysPerSeason * seasons.size();
        CalendarEvent best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (CalendarEvent event : ClientEvents.all()) {
            int seasonIndex = seasonIndexOf(seasons, event.getSeason());
            // Events whose season id is not in the synced list are ignored.
            if (seasonIndex < 0) continue;
            int eventPos = seasonIndex * daysPerSeason + (event.getDay() - 1);
            int todayPos = today.seasonIndex() * daysPerSeason + (today.day() - 1);
            // Example with 4 seasons of 31 days, so cycle=124. Today is season 3 day 30, so
            // todayPos=122. An event on season 0 day 2 has eventPos=1 and distance
            // floorMod(-121,124)=3. An event on today's date has distance 0, so it counts as
            // upcoming.
            int distance = Math.floorMod(eventPos - todayPos, cycle);
            // The strict comparison keeps the first event found when distances tie.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = event;
            }
        }
        return best;
    }

    /**
     * Linear search by id. It returns -1 when no season matches.
     */
    private static int seasonIndexOf(List<Season> seasons, ResourceLocation id) {
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i).id().equals(id)) return i;
        }
        return -1;
    }

    /**
     * Each event adds its title in the event's own color and then its type's translated name in
     * grey. A lighter grey description line follows only when the description is not blank.
     */
    private List<Component> eventTooltip(List<CalendarEvent> events, Season season) {
        List<Component> tooltip = new ArrayList<>();
        for (CalendarEvent event : events) {
            tooltip.add(Component.m_237113_(event.getTitle())
                    .m_130938_(s -> s.m_178520_(event.displayColor())));
            tooltip.add(Component.m_237115_(EventTypes.getOrDefault(event.getType()).translationKey())
                    .m_130938_(s -> s.m_178520_(0x8890A0)));
            if (!event.getDescription().isBlank()) {
                tooltip.add(Component.m_237113_(event.getDescription()).m_130938_(s -> s.m_178520_(0xBBBBBB)));
            }
        }
        return tooltip;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled. Any other button returns false so the host can process it.
        if (button != 0) return false;
        List<Season> seasons = ClientCalendar.getSeasons();
        if (seasons.isEmpty()) return false;
        // The layout is rebuilt with the same days-per-season floor as rendering, so the hit boxes
        // match what is on screen.
        Layout layout = layout(Math.max(1, ClientCalendar.getDaysPerSeason()));

        if (inBox(mouseX, mouseY, layout.leftArrow())) {
            // floorMod wraps both directions: with 4 seasons, left from 0 goes to 3 and right from
            // 3 goes to 0.
            viewedSeason = Math.floorMod(viewedSeason - 1, seasons.size());
            return true;
        }
        if (inBox(mouseX, mouseY, layout.rightArrow())) {
            viewedSeason = Math.floorMod(viewedSeason + 1, seasons.size());
            return true;
        }
        // Checked before the grid. The sidebar and grid do not overlap, so this order only skips
        // the cell loop for sidebar clicks.
        if (layout.sidebarW() > 0 && mouseX >= layout.sidebarX() && mouseX < this.m_252754_() + this.m_5711_()
                && mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.m_93694_()) {
            showCropList = !showCropList; // click anywhere in the sidebar to collapse/expand the list
            return true;
        }
        int daysPerSeason = Math.max(1, ClientCalendar.getDaysPerSeason());
        for (int day = 1; day <= daysPerSeason; day++) {
            int col = (day - 1) % COLS;
            int row = (day - 1) / COLS;
            int cx = layout.gridX() + col * layout.cellW();
            int cy = layout.gridY() + row * layout.cellH();
            if (mouseX >= cx && mouseX < cx + layout.cellW() && mouseY >= cy && mouseY < cy + layout.cellH()) {
                selectedDay = day;
                return true;
            }
        }
        // Clicks on the header, the weekday row or padding are not consumed.
        return false;
    }

    // ---- accessors used by CalendarScreen (and embedders) ------------------------------------

    public ResourceLocation getViewedSeasonId() {
        List<Season> seasons = ClientCalendar.getSeasons();
        if (seasons.isEmpty()) return null;
        // If no season has been viewed yet, this falls back to index 0, not today's season. After
        // the first render viewedSeason is already set to today's season.
        int index = viewedSeason >= 0 && viewedSeason < seasons.size() ? viewedSeason : 0;
        return seasons.get(index).id();
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public CalendarEvent getSelectedEvent() {
        CalendarDate today = ClientCalendar.getDate();
        ResourceLocation seasonId = getViewedSeasonId();
        // Returns null when nothing is synced or no day is selected. Otherwise it returns the
        // first event on the selected day in the viewed season.
        if (today == null || seasonId == null || selectedDay < 1) return null;
        List<CalendarEvent> events = ClientEvents.on(today, seasonId, selectedDay);
        return events.isEmpty() ? null : events.get(0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, Component.m_237113_("Calendar"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static boolean inBox(double mx, double my, int[] box) {
        // Half-open box of {x, y, w, h}: the left and top edges count as inside, the right and
        // bottom edges do not.
        return mx >= box[0] && mx < box[0] + box[2] && my >= box[1] && my < box[1] + box[3];
    }

    /** Draws a 1px border around a cell minus its top edge (the row above provides it). */
    private static void borderNoTop(GuiGraphics g, int x, int y, int w, int h, int color) {
        // For the first row, the missing top edge comes from the bottom of the weekday label
        // outlines, which end directly above gridY.
        g.m_280509_(x, y + h - 1, x + w, y + h, color); // bottom
        g.m_280509_(x, y, x + 1, y + h, color);         // left
        g.m_280509_(x + w - 1, y, x + w, y + h, color); // right
    }

    private static int pulsingPurple() {
        // pulse swings between 0 and 1 with a period of about 1.57 seconds. At pulse 0.5, for
        // example, alpha is 80+87=167.
        float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 250.0));
        int alpha = 80 + (int) (pulse * 175);
        // Alpha therefore ranges from 80 to 255 over a fixed purple colour.
        return (alpha << 24) | 0xA020F0;
    }

    private static void text(GuiGraphics g, Font f, Component c, int x, int y, int color) {
        // The final false argument draws the text without a shadow, matching the panel's flat
        // style.
        g.m_280614_(f, c, x, y, color, false);
    }

    private static void text(GuiGraphics g, Font f, String s, int x, int y, int color) {
        g.m_280056_(f, s, x, y, color, false);
    }

    private static void centered(GuiGraphics g, Font f, Component c, int centerX, int y, int color) {
        // The left edge is centerX minus half the measured text width, using integer division.
        g.m_280614_(f, c, centerX - f.m_92852_(c) / 2, y, color, false);
    }

    private static void centered(GuiGraphics g, Font f, String s, int centerX, int y, int color) {
        g.m_280056_(f, s, centerX - f.m_92895_(s) / 2, y, color, false);
    }

    // ---- icon resolution ---------------------------------------------------------------------

    /** Per-type icon texture if the resource exists, otherwise the general icon; cached per type. */
    private static ResourceLocation iconFor(ResourceLocation eventType) {
        return ICON_CACHE.computeIfAbsent(eventType, type -> {
            // For example, the type mymod:harvest looks for mymod:textures/gui/harvest_icon.png
            // and falls back to GENERAL_ICON if that resource is missing.
            ResourceLocation candidate = new ResourceLocation(type.m_135827_(),
                    "textures/gui/" + type.m_135815_() + "_icon.png");
            return Minecraft.m_91087_().m_91098_().m_213713_(candidate).isPresent()
                    ? candidate : GENERAL_ICON;
        });
    }
}
