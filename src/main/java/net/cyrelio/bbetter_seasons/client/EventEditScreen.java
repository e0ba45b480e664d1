package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.EventType;
import net.cyrelio.bbetter_seasons.calendar.EventTypes;
import net.cyrelio.bbetter_seasons.calendar.Recurrence;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.network.EditEventPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Single-event editor. Two columns laid out by hand in {@link #m_7856_}: the
 * left column holds title, description, type and season, the right column
 * day, year and recurrence, with the button row below both.
 *
 * <p>Two construction modes:
 * <ul>
 *   <li>The 4-arg constructor wires {@code onSave}/{@code onDelete} to
 *       {@link EditEventPacket}s sent to the server.</li>
 *   <li>The 6-arg constructor sends nothing and hands the result to the
 *       supplied callbacks.</li>
 * </ul>
 */
public class EventEditScreen extends Screen {
    private final Screen parent;
    /** Null when creating a new event. */
    @Nullable
    private final CalendarEvent existing;
    /** Receives the edited event on Save. */
    private final Consumer<CalendarEvent> onSave;
    /** Non-null in edit mode: Delete button exists and receives the event. */
    @Nullable
    private final Consumer<CalendarEvent> onDelete;

    private final List<EventType> types = new ArrayList<>(EventTypes.all());
    /** Seasons offered by {@link SelectableSeasons}. */
    private final List<Season> seasons;

    private int typeIndex;
    private int seasonIndex;
    private Recurrence recurrence = Recurrence.REPEAT_YEARLY;

    private EditBox titleBox;
    private EditBox descriptionBox;
    private EditBox dayBox;
    private EditBox yearBox;
    private Button typeButton;
    private Button seasonButton;
    private Button recurrenceButton;
    private Button saveButton;

    /** Highest valid day-of-season in the editing context. */
    private final int maxDay;
    private boolean dayValid = true;
    private boolean yearValid = true;

    private static final int DEFAULT_DAYS_PER_SEASON = 31;
    /** Digits only — blocks sign, '+', '-', and any non-numeric junk mid-typing. */
    private static final Predicate<String> DIGITS =
            value -> value.chars().allMatch(Character::isDigit);

    /** Initial value of {@link #dayBox}. */
    private final int pendingDay;

    private static final int LEFT_W = 160;
    private static final int RIGHT_W = 110;
    private static final int COL_GAP = 12;
    /** Vertical pitch of a label+box row; buttons are 18 tall inside it. */
    private static final int LABEL_ROW = 30;
    private static final int BUTTON_ROW = 22;

    /** Sends Save and Delete to the server. */
    public EventEditScreen(Screen parent, @Nullable CalendarEvent existing,
                           @Nullable ResourceLocation defaultSeason, int defaultDay) {
        // Add versus update is decided by whether an event was passed in at construction. Delete
        // sends only the event's id.
        this(parent, existing, defaultSeason, defaultDay,
                e -> BetterSeasonsNetwork
                        .sendToServer(existing != null
                                ? EditEventPacket.update(e) : EditEventPacket.add(e)),
                e -> BetterSeasonsNetwork
                        .sendToServer(EditEventPacket.delete(e.getId())));
    }

    /** Hands Save and Delete results to the given callbacks. */
    public EventEditScreen(Screen parent, @Nullable CalendarEvent existing,
                           @Nullable ResourceLocation defaultSeason, int defaultDay,
                           Consumer<CalendarEvent> onSave,
                           @Nullable Consumer<CalendarEvent> onDelete) {
        super(Component.m_237115_("screen.bbetter_seasons.event_edit"));
        this.parent = parent;
        this.existing = existing;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.seasons = SelectableSeasons.list(existing != null ? existing.getSeason() : null);
        // Read once at construction, so the day limit stays fixed while the screen is open even if
        // the calendar changes.
        this.maxDay = maxDaysPerSeason();

        if (existing != null) {
            // The lookups return 0 on a miss.
            this.typeIndex = indexOfType(existing.getType());
            this.seasonIndex = indexOfSeason(existing.getSeason());
            this.recurrence = existing.getRecurrence();
        } else {
            // A new event starts at type index 0 with yearly recurrence. Only its season and day
            // come from the caller.
            this.seasonIndex = indexOfSeason(defaultSeason);
        }
        // A new event starts on the requested day, never below 1.
        this.pendingDay = existing != null ? existing.getDay() : Math.max(1, defaultDay);
    }

    @Override
    protected void m_7856_() {
        // --- geometry: two centered columns, buttons pinned to their rows ---
        int cx = this.f_96543_ / 2;
        int totalW = LEFT_W + COL_GAP + RIGHT_W;
        // Worked layout: totalW = 160 + 12 + 110 = 282. On a 400-wide screen cx = 200, leftX = 59
        // and rightX = 59 + 172 = 231.
        int leftX = cx - totalW / 2;
        int rightX = leftX + LEFT_W + COL_GAP;
        int topY = this.f_96544_ / 4;

        // Left column. Labels are drawn in render at box.x, box.y-10.
        int ly = topY;
        // A resize re-runs init; text already typed carries over from the old boxes.
        String title = titleBox != null ? titleBox.m_94155_() : existing != null ? existing.getTitle() : "New Event";
        titleBox = new EditBox(this.f_96547_, leftX, ly, LEFT_W, 18, Component.m_237113_("Title"));
        titleBox.m_94199_(64);
        titleBox.m_94144_(title);
        m_142416_(titleBox);
        ly += LABEL_ROW;

        String description = descriptionBox != null ? descriptionBox.m_94155_()
                : existing != null ? existing.getDescription() : "";
        descriptionBox = new EditBox(this.f_96547_, leftX, ly, LEFT_W, 18,
                Component.m_237113_("Description"));
        descriptionBox.m_94199_(256);
        descriptionBox.m_94144_(description);
        m_142416_(descriptionBox);
        ly += LABEL_ROW;

        typeButton = m_142416_(new ShadowlessButton(leftX, ly, LEFT_W, 18, typeLabel(), b -> {
            // Wraps to 0 after the last type. The max(1) avoids a modulo by zero when the type
            // list is empty.
            typeIndex = (typeIndex + 1) % Math.max(1, types.size());
            b.m_93666_(typeLabel());
        }));
        ly += BUTTON_ROW;
        seasonButton = m_142416_(new ShadowlessButton(leftX, ly, LEFT_W, 18, seasonLabel(), b -> {
            seasonIndex = (seasonIndex + 1) % Math.max(1, seasons.size());
            b.m_93666_(seasonLabel());
        }));
        // The left column ends at topY + 100 (30 + 30 + 22 + 18). The right column ends at topY +
        // 78, so the left column sets the button row.
        int leftBottom = ly + 18;

        // Right column: day, year and the recurrence toggle.
        int ry = topY;
        String day = dayBox != null ? dayBox.m_94155_() : Integer.toString(pendingDay);
        dayBox = new EditBox(this.f_96547_, rightX, ry, RIGHT_W, 18, Component.m_237113_("Day"));
        // Three digits keep the typed day at 999 or below.
        dayBox.m_94199_(3);
        dayBox.m_94153_(DIGITS);
        dayBox.m_94144_(day);
        // Each edit re-runs validation, so Save enables and disables while typing.
        dayBox.m_94151_(v -> validate());
        m_142416_(dayBox);
        ry += LABEL_ROW;

        String year = yearBox != null ? yearBox.m_94155_()
                : Integer.toString(existing != null ? existing.getYear() : currentYear());
        yearBox = new EditBox(this.f_96547_, rightX, ry, RIGHT_W, 18, Component.m_237113_("Year"));
        // Digits only, at most 6 characters.
        yearBox.m_94199_(6);
        yearBox.m_94153_(DIGITS);
        // Six digits top out at 999999, which fits in an int, so parsing cannot overflow.
        yearBox.m_94144_(year);
        yearBox.m_94151_(v -> validate());
        m_142416_(yearBox);
        ry += LABEL_ROW;

        recurrenceButton = m_142416_(new ShadowlessButton(rightX, ry, RIGHT_W, 18, recurrenceLabel(), b -> {
            recurrence = recurrence == Recurrence.REPEAT_YEARLY ? Recurrence.ONE_TIME : Recurrence.REPEAT_YEARLY;
            b.m_93666_(recurrenceLabel());
        }));
        int rightBottom = ry + 18;

        // Button row under the taller of the two columns.
        int actionY = Math.max(leftBottom, rightBottom) + COL_GAP;
        // (282 - 4) / 2 = 139, so the two buttons plus the 4px gap span exactly the 282 total
        // width.
        int halfW = (totalW - 4) / 2;
        saveButton = m_142416_(new ShadowlessButton(leftX, actionY, halfW, 20,
                Component.m_237115_("gui.bbetter_seasons.save"), b -> save()));
        m_142416_(new ShadowlessButton(leftX + halfW + 4, actionY, halfW, 20,
                Component.m_237115_("gui.cancel"), b -> m_7379_()));

        // Delete appears only when editing an existing event and a delete callback was given.
        if (existing != null && onDelete != null) {
            m_142416_(new ShadowlessButton(leftX, actionY + 24, totalW, 20,
                    Component.m_237115_("gui.bbetter_seasons.delete"), b -> delete()));
        }

        // Sets the initial Save state. The responders only fire on later edits, and saveButton is
        // null before this point.
        validate();
    }

    /** Disables Save until day (1..max) and year (non-empty digits) are valid. */
    private void validate() {
        // The -1 fallback makes an empty or unparsable day fail the 1..maxDay check.
        int day = parseInt(dayBox.m_94155_(), -1);
        dayValid = day >= 1 && day <= maxDay;
        // Year filter blocks non-digits, so the only invalid state is empty.
        yearValid = !yearBox.m_94155_().isEmpty();
        if (saveButton != null) {
            saveButton.f_93623_ = dayValid && yearValid;
        }
    }

    private void save() {
        // With no types or seasons there is nothing to index, so the screen closes without calling
        // onSave.
        if (seasons.isEmpty() || types.isEmpty()) {
            m_7379_();
            return;
        }
        // Guard: a disabled button shouldn't fire, but keep the no-write invariant.
        if (!dayValid || !yearValid) {
            return;
        }

        UUID id = existing != null ? existing.getId() : UUID.randomUUID();
        ResourceLocation type = types.get(typeIndex).id();
        ResourceLocation season = seasons.get(seasonIndex).id();
        // Both boxes passed validation, so these fallbacks are not expected to apply.
        int day = parseInt(dayBox.m_94155_(), 1);
        int year = parseInt(yearBox.m_94155_(), currentYear());

        // A new event is owned by the editing player; an edit keeps the existing owner.
        UUID owner = existing != null ? existing.getOwner() : ownUuid();
        CompoundTag data = existing != null ? existing.getData() : new CompoundTag();

        // No icon or colour is set here.
        CalendarEvent event = new CalendarEvent(id, type, titleBox.m_94155_(),
                descriptionBox.m_94155_(), season, day, recurrence, year,
                null, null, owner, data);
        // The callback runs before the parent is shown again, so a parent that rebuilds in init
        // sees the change.
        onSave.accept(event);
        m_7379_();
    }

    private void delete() {
        if (existing != null && onDelete != null) {
            onDelete.accept(existing);
        }
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280614_(this.f_96547_, this.f_96539_,
                this.f_96543_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.f_96544_ / 4 - 20,
                0xFFFFFFFF, false);

        // Labels sit 10px above their boxes.
        drawFieldLabel(graphics, titleBox, fieldLabel("title"), true);
        drawFieldLabel(graphics, descriptionBox, fieldLabel("description"), true);
        drawFieldLabel(graphics, dayBox,
                Component.m_237110_("gui.bbetter_seasons.field.day_range", maxDay), dayValid);
        drawFieldLabel(graphics, yearBox, fieldLabel("year"), yearValid);

        // Widgets are drawn after the labels, so they paint on top.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static Component fieldLabel(String key) {
        return Component.m_237115_("gui.bbetter_seasons.field." + key);
    }

    private void drawFieldLabel(GuiGraphics graphics, EditBox box, Component label, boolean valid) {
        // Guards a render before init has created the boxes.
        if (box == null) return;
        graphics.m_280614_(this.f_96547_, label, box.m_252754_(), box.m_252907_() - 10,
                valid ? 0xFFA0A0A0 : 0xFFFF5555, false);
    }

    @Override
    public void m_7379_() {
        // Closing always returns to the parent screen rather than leaving the GUI.
        this.f_96541_.m_91152_(parent);
    }

    private Component typeLabel() {
        // An empty type list shows a dash instead of indexing into it.
        Component name = types.isEmpty()
                ? Component.m_237113_("—")
                : Component.m_237115_(types.get(typeIndex).translationKey());
        return Component.m_237115_("gui.bbetter_seasons.type").m_130946_(": ").m_7220_(name);
    }

    private Component seasonLabel() {
        Component name = seasons.isEmpty()
                ? Component.m_237113_("—")
                : seasons.get(seasonIndex).displayName();
        return Component.m_237115_("gui.bbetter_seasons.season").m_130946_(": ").m_7220_(name);
    }

    private Component recurrenceLabel() {
        String key = recurrence == Recurrence.REPEAT_YEARLY
                ? "recurrence.yearly" : "recurrence.once";
        return Component.m_237115_("gui.bbetter_seasons." + key);
    }

    private int indexOfType(ResourceLocation id) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).id().equals(id)) return i;
        }
        return 0;
    }

    private int indexOfSeason(@Nullable ResourceLocation id) {
        if (id != null) {
            for (int i = 0; i < seasons.size(); i++) {
                if (seasons.get(i).id().equals(id)) return i;
            }
        }
        return 0;
    }

    /** Days per season from the client calendar when in a world, else the default. */
    private static int maxDaysPerSeason() {
        // Needs both a loaded level and a known calendar date. Otherwise the default of 31
        // applies.
        boolean inWorld = Minecraft.m_91087_().f_91073_ != null
                && ClientCalendar.getDate() != null;
        return inWorld
                ? Math.max(1, ClientCalendar.getDaysPerSeason())
                : DEFAULT_DAYS_PER_SEASON;
    }

    private static int currentYear() {
        CalendarDate date = ClientCalendar.getDate();
        // Year 1 is used off-world or before the calendar date is known.
        return date != null && Minecraft.m_91087_().f_91073_ != null ? date.year() : 1;
    }

    /** The editing player's UUID for new-event ownership (null off-world). */
    private static UUID ownUuid() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null ? player.m_20148_() : null;
    }

    private static int parseInt(String s, int fallback) {
        try {
            // Empty text, or digits too large for an int, throw and return the fallback.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
