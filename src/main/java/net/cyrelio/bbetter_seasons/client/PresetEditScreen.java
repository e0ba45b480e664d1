/*
 * Edits one preset on a working copy of its events. Each run of init builds a fresh EventList from
 * that copy, sorted by season and then by day. Add and Edit open an EventEditScreen whose
 * callbacks change only the working list. Remove changes the list and rebuilds the widgets. Save
 * copies the trimmed name and the working list into the preset, stores it, shows a toast with the
 * result, calls onSaved only when storage succeeded, and then returns to the parent screen.
 */
package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.EventTypes;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.preset.CalendarPreset;
import net.cyrelio.bbetter_seasons.preset.PresetStorage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edits a {@link CalendarPreset}: a name plus an event list sorted by season
 * and day. Changes stay in {@link #working} until "Save" stores the preset via
 * {@link PresetStorage} and toasts the result.
 */
public class PresetEditScreen extends Screen {
    /**
     * Prefix for this screen's translation keys, with suffixes such as "name", "saved" or
     * "no_events" appended.
     */
    private static final String KEY = "gui.bbetter_seasons.preset.";
    /**
     * Three buttons and two gaps make 3*98 + 2*4 = 302, which is the rowW used in init.
     */
    private static final int BUTTON_W = 98;
    private static final int GAP = 4;
    private final Screen parent;
    private final CalendarPreset preset;
    @Nullable
    private final Consumer<CalendarPreset> onSaved;
    /** Working copy of the preset's events, written back only on Save. */
    private final List<CalendarEvent> working;
    /**
     * Keeps the typed name across init runs, because the name box is a local that is recreated
     * each time; only save reads it.
     */
    private String pendingName;

    private EventList list;
    private Button editButton;
    private Button removeButton;

    public PresetEditScreen(Screen parent, CalendarPreset preset,
                            @Nullable Consumer<CalendarPreset> onSaved) {
        super(Component.m_237115_("screen.bbetter_seasons.preset_edit"));
        this.parent = parent;
        this.preset = preset;
        this.onSaved = onSaved;
        // A new list, so adding or removing here leaves the preset's own event list as it was
        // until Save.
        this.working = new ArrayList<>(preset.getEvents());
        this.pendingName = preset.getName();
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        final int buttonH = 20;

        EditBox nameBox = new EditBox(this.f_96547_, cx - 100, 34, 200, 18,
                Component.m_237115_(KEY + "name"));
        nameBox.m_94199_(48);
        nameBox.m_94144_(pendingName);
        nameBox.m_94151_(v -> pendingName = v);
        m_142416_(nameBox);

        // Between the name field and the button rows.
        list = new EventList(this.f_96541_, this.f_96543_, this.f_96544_, 62, this.f_96544_ - 58);
        m_142416_(list);

        int rowW = 302;
        int left = cx - rowW / 2;
        int rowY = this.f_96544_ - 52;
        m_142416_(new ShadowlessButton(left, rowY, BUTTON_W, buttonH,
                Component.m_237115_(KEY + "add_event"),
                b -> addEvent()));
        editButton = m_142416_(new ShadowlessButton(left + BUTTON_W + GAP, rowY, BUTTON_W, buttonH,
                Component.m_237115_(KEY + "edit_event"),
                b -> editSelected()));
        removeButton = m_142416_(new ShadowlessButton(left + (BUTTON_W + GAP) * 2, rowY, BUTTON_W, buttonH,
                Component.m_237115_(KEY + "remove_event"),
                b -> removeSelected()));

        int footRowY = this.f_96544_ - 28;
        // (302 - 4) / 2 = 149, so the Save and Cancel buttons together span the same 302 px as the
        // row above.
        int footW = (rowW - GAP) / 2;
        m_142416_(new ShadowlessButton(left, footRowY, footW, buttonH,
                Component.m_237115_("gui.bbetter_seasons.save"),
                b -> save()));
        m_142416_(new ShadowlessButton(left + footW + GAP, footRowY, footW, buttonH,
                CommonComponents.f_130656_, b -> m_7379_()));

        // A freshly built list has no selection, so Edit and Remove start disabled.
        updateButtons();
    }

    private void updateButtons() {
        boolean hasSelection = list.m_93511_() != null;
        editButton.f_93623_ = hasSelection;
        removeButton.f_93623_ = hasSelection;
    }

    private void addEvent() {
        List<Season> seasons = SelectableSeasons.list(null);
        // A new event defaults to the first selectable season, or null when there is none, on day
        // 1.
        ResourceLocation season = seasons.isEmpty() ? null : seasons.get(0).id();
        // Passing a null delete callback gives the editor no Delete button; the added event
        // appears once init runs again and rebuilds the list from working.
        f_96541_.m_91152_(new EventEditScreen(this, null, season, 1, working::add, null));
    }

    private void editSelected() {
        EventList.Entry entry = list.m_93511_();
        if (entry == null) return;
        CalendarEvent original = entry.event;
        f_96541_.m_91152_(new EventEditScreen(this, original,
                original.getSeason(), original.getDay(),
                updated -> {
                    // The event is replaced at its original position; if indexOf finds no match,
                    // nothing is written.
                    int index = working.indexOf(original);
                    if (index >= 0) working.set(index, updated);
                },
                working::remove));
    }

    private void removeSelected() {
        EventList.Entry entry = list.m_93511_();
        if (entry != null) {
            working.remove(entry.event);
            // Rebuilding recreates the list without the removed event and with no selection, which
            // disables Edit and Remove again.
            m_232761_();
        }
    }

    private void save() {
        String name = pendingName.trim();
        // A name that is empty or only whitespace falls back to the translated default name.
        preset.setName(name.isEmpty()
                ? Component.m_237115_(KEY + "default_name").getString()
                : name);
        preset.setEvents(working);
        // The preset already holds the new name and events at this point, even if storage then
        // fails.
        boolean ok = PresetStorage.save(preset);
        SystemToast.m_94869_(f_96541_.m_91300_(), SystemToast.SystemToastIds.PERIODIC_NOTIFICATION,
                Component.m_237115_(ok
                        ? KEY + "saved"
                        : KEY + "save_failed"),
                Component.m_237113_(preset.getName()));
        // Success or failure, the screen returns to the parent afterwards.
        if (ok && onSaved != null) onSaved.accept(preset);
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_7379_() {
        // Leaves without writing pendingName or working into the preset.
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The title and labels are drawn after the widgets so they appear on top of them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280614_(this.f_96547_, this.f_96539_,
                this.f_96543_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, 12, 0xFFFFFFFF, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_(KEY + "name"),
                this.f_96543_ / 2 - 100, 24, 0xFFA0A0A0, false);
        // The hint at y 80 falls inside the list area when there are no rows to show.
        if (working.isEmpty()) {
            Component hint = Component.m_237115_(KEY + "no_events");
            graphics.m_280614_(this.f_96547_, hint,
                    this.f_96543_ / 2 - this.f_96547_.m_92852_(hint) / 2, 80, 0xFFA0A0A0, false);
        }
    }

    /**
     * Rows are 14 px tall, and each wraps one CalendarEvent object from working, so the remove and
     * edit callbacks find it by equals.
     */
    private final class EventList extends ObjectSelectionList<EventList.Entry> {
        EventList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, bottom, 14);
            this.m_93496_(false);
            List<Season> order = SelectableSeasons.list(null);
            // Events are sorted by the index of their season in the selectable season list, then
            // by day.
            PresetEditScreen.this.working.stream()
                    .sorted(Comparator.comparingInt(
                                    (CalendarEvent e) -> seasonOrder(order, e.getSeason()))
                            .thenComparingInt(CalendarEvent::getDay))
                    .forEach(event -> this.m_7085_(new Entry(event)));
        }

        private static int seasonOrder(List<Season> order, ResourceLocation season) {
            for (int i = 0; i < order.size(); i++) {
                if (order.get(i).id().equals(season)) return i;
            }
            // A season that is not in the list gets order.size(). For example, with [spring,
            // summer] it gets 2 and sorts after every summer event.
            return order.size();
        }

        @Override
        public void m_6987_(@Nullable EventList.Entry entry) {
            super.m_6987_(entry);
            // Keys and focus navigation select through here too, not only clicks.
            updateButtons();
        }

        @Override
        public int m_5759_() {
            // Each row is 280 px wide and centered on the screen.
            return 280;
        }

        @Override
        protected int m_5756_() {
            // The scrollbar sits 146 px right of center, 6 px past the right edge of a 280-wide
            // centered row.
            return this.f_93388_ / 2 + 146;
        }

        final class Entry extends ObjectSelectionList.Entry<Entry> {
            final CalendarEvent event;

            Entry(CalendarEvent event) {
                this.event = event;
            }

            @Override
            public void m_6311_(@NotNull GuiGraphics graphics, int index, int top, int left, int width,
                                int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                Minecraft mc = Minecraft.m_91087_();
                Font font = mc.f_91062_;
                Component when = Component.m_237119_()
                        .m_7220_(SelectableSeasons.displayName(event.getSeason()))
                        .m_130946_(" " + event.getDay());
                Component kind = Component.m_237115_(EventTypes.getOrDefault(event.getType()).translationKey());
                // Fixed date column, title truncated between it and the type tag.
                int dateWidth = Math.max(70, font.m_92852_(when) + 8);
                int titleLeft = left + 4 + dateWidth;
                // This keeps the title 10 px short of the right edge minus the type tag. The tag
                // is drawn 4 px from the edge, which leaves a 6 px gap.
                int titleRight = left + width - font.m_92852_(kind) - 10;
                graphics.m_280614_(font, when, left + 4, top + 1, 0xFFA0A0A0, false);
                graphics.m_280056_(font,
                        font.m_92834_(event.getTitle(), Math.max(0, titleRight - titleLeft)),
                        titleLeft, top + 1, 0xFFFFFFFF, false);
                graphics.m_280614_(font, kind, left + width - font.m_92852_(kind) - 4, top + 1,
                        0xFF808080, false);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Only the primary mouse button selects a row, and other buttons pass the click
                // on.
                if (button != 0) return false;
                EventList.this.m_6987_(this);
                return true;
            }

            @Override
            public @NotNull Component m_142172_() {
                // The entry's narration is its event title as literal text.
                return Component.m_237113_(event.getTitle());
            }
        }
    }
}
