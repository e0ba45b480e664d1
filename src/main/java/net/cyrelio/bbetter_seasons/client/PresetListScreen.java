/*
 * Shows the calendar presets that PresetStorage loads as a selectable list, with a row of choose
 * actions and a row of file actions beneath it. Each run of m_7856_ reloads the files, refreshes
 * PresetSelection from them and builds a new PresetList. The list's selection drives which buttons
 * are enabled. The editor's save callback leaves a file name in highlightFile, and the next list
 * build selects that entry and then clears it. Deleting goes through a ConfirmScreen that always
 * returns here, so the list is rebuilt after either answer.
 */
package net.cyrelio.bbetter_seasons.client;

import java.util.List;

import net.cyrelio.bbetter_seasons.preset.CalendarPreset;
import net.cyrelio.bbetter_seasons.preset.PresetSelection;
import net.cyrelio.bbetter_seasons.preset.PresetStorage;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The preset browser: pick a calendar to load up for this world, or create and edit presets.
 * All file operations go through {@link PresetStorage}; the actual events editor is
 * {@link PresetEditScreen}.
 */
public class PresetListScreen extends Screen {

    /**
     * Prefix shared by every translation key on this screen and in its entries.
     */
    private static final String KEY = "gui.bbetter_seasons.preset.";
    private static final int BUTTON_W = 98;
    private static final int GAP = 4;

    private final Screen parent;
    /** A preset file to select once the list is rebuilt, set after the editor saves. */
    @Nullable
    private String highlightFile;

    private PresetList list;
    private Button useButton;
    private Button editButton;
    private Button deleteButton;

    public PresetListScreen(Screen parent) {
        super(Component.m_237115_("screen.bbetter_seasons.presets"));
        this.parent = parent;
    }

    /**
     * Three BUTTON_W buttons plus two GAPs fill the top row exactly: 3 × 98 + 2 × 4 = 302.
     */
    private static final int ROW_W = 302;

    @Override
    protected void m_7856_() {
        // Loading and refreshing must come before the list is built, because the PresetList
        // constructor asks PresetSelection which preset is chosen.
        List<CalendarPreset> presets = PresetStorage.loadAll();
        PresetSelection.refresh(presets);

        // The list ends 64 px above the bottom edge, leaving room for the two button rows at
        // height - 56 and height - 32.
        list = new PresetList(f_96541_, f_96543_, f_96544_, 32, f_96544_ - 64, presets);
        m_142416_(list);

        // Centres the 302 px row, so each row starts 151 px left of the screen's middle.
        int left = f_96543_ / 2 - ROW_W / 2;

        // "Choose" row – the primary action.
        int row0 = f_96544_ - 56;
        // Kept in a field, like edit and delete, so updateButtons can enable it only while an
        // entry is selected.
        useButton = m_142416_(new ShadowlessButton(left, row0, BUTTON_W, 20,
                Component.m_237115_(KEY + "use"), button -> useSelected()));
        m_142416_(new ShadowlessButton(left + BUTTON_W + GAP, row0, BUTTON_W, 20,
                Component.m_237115_(KEY + "clear"), button -> {
                    // Clearing needs no selected entry, so this button stays enabled and returns
                    // straight to the parent.
                    PresetSelection.clear();
                    m_7379_();
                }));
        m_142416_(new ShadowlessButton(left + BUTTON_W * 2 + GAP * 2, row0, BUTTON_W, 20,
                CommonComponents.f_130655_, button -> m_7379_()));

        // "Library" row – file management. Four equal quarters across the row.
        int row1 = f_96544_ - 32;
        // Integer division rounds down: (302 - 12) / 4 = 72, so the four buttons and three gaps
        // take 300 px and leave 2 px at the right.
        int quarter = (ROW_W - GAP * 3) / 4;
        // The new preset starts with the translated default name, null as its second argument and
        // no events, and goes straight to the editor.
        m_142416_(new ShadowlessButton(left, row1, quarter, 20,
                Component.m_237115_(KEY + "new"),
                button -> openEditor(new CalendarPreset(
                        Component.m_237115_(KEY + "default_name").getString(), null, List.of()))));
        editButton = m_142416_(new ShadowlessButton(left + quarter + GAP, row1, quarter, 20,
                Component.m_237115_(KEY + "edit"), button -> {
                    // The null check covers a click that arrives while nothing is selected.
                    PresetList.Entry entry = list.m_93511_();
                    if (entry != null) openEditor(entry.preset);
                }));
        deleteButton = m_142416_(new ShadowlessButton(left + (quarter + GAP) * 2, row1, quarter, 20,
                Component.m_237115_(KEY + "delete"), button -> deleteSelected()));
        // Passes the preset directory from PresetStorage, as a File, to the Util call.
        m_142416_(new ShadowlessButton(left + (quarter + GAP) * 3, row1, quarter, 20,
                Component.m_237115_(KEY + "open_folder"),
                button -> Util.m_137581_().m_137644_(PresetStorage.directory().toFile())));

        // Runs once all buttons exist. The list constructor may have pre-selected an entry before
        // the buttons of this build were assigned.
        updateButtons();
    }

    /**
     * Use, edit and delete need a selected entry. This runs after every selection change so the
     * enabled state follows the selection.
     */
    private void updateButtons() {
        // The three buttons share one flag, so they are always enabled or disabled together.
        boolean hasSelection = list.m_93511_() != null;
        useButton.f_93623_ = hasSelection;
        editButton.f_93623_ = hasSelection;
        deleteButton.f_93623_ = hasSelection;
    }

    private void useSelected() {
        // Selecting records the choice in PresetSelection and then goes back to the parent.
        PresetList.Entry entry = list.m_93511_();
        if (entry != null) {
            PresetSelection.select(entry.preset);
            m_7379_();
        }
    }

    /**
     * Every editor opened from here gets this screen as its parent and the same highlight
     * callback.
     */
    private void openEditor(CalendarPreset preset) {
        // Stay on this screen when the editor closes; the saved preset is highlighted on rebuild.
        f_96541_.m_91152_(new PresetEditScreen(this, preset, saved -> highlightFile = saved.getFileName()));
    }

    /**
     * The preset is captured now, so the confirm callback acts on it even though the list is
     * replaced when this screen is shown again.
     */
    private void deleteSelected() {
        PresetList.Entry entry = list.m_93511_();
        if (entry == null) return;
        CalendarPreset preset = entry.preset;
        f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                // Deleting the chosen preset also clears the selection.
                if (PresetSelection.isSelected(preset)) PresetSelection.clear();
                PresetStorage.delete(preset);
            }
            // Runs after both confirm and cancel, so the screen reinitialises and reloads the
            // files.
            f_96541_.m_91152_(this);
        }, Component.m_237110_(KEY + "delete_confirm.title", preset.getName()),
                Component.m_237115_(KEY + "delete_confirm.message")));
    }

    /**
     * Closing hands control to the parent screen passed in the constructor.
     */
    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }

    // Background, widgets, the centred title and a hint when there are no presets.
    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so that super's widgets and the text after it appear on
        // top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Centring subtracts half the title's font width from the screen's midpoint, and the title
        // is drawn at y 12 in opaque white.
        graphics.m_280614_(f_96547_, f_96539_, f_96543_ / 2 - f_96547_.m_92852_(f_96539_) / 2, 12, 0xFFFFFFFF, false);
        // The hint is drawn in grey at y 50, inside the empty list area.
        if (list.m_6702_().isEmpty()) {
            Component empty = Component.m_237115_(KEY + "empty");
            graphics.m_280614_(f_96547_, empty, f_96543_ / 2 - f_96547_.m_92852_(empty) / 2, 50, 0xFFA0A0A0, false);
        }
    }

    // ------------------------------------------------------------------------------------------

    private final class PresetList extends ObjectSelectionList<PresetList.Entry> {

        PresetList(Minecraft mc, int width, int height, int top, int bottom, List<CalendarPreset> presets) {
            // Each entry is 24 px tall, which fits the name line at top + 1 and the details line
            // at top + 11.
            super(mc, width, height, top, bottom, 24);
            m_93496_(false);
            for (CalendarPreset preset : presets) {
                PresetList.Entry entry = new PresetList.Entry(preset);
                m_7085_(entry);
                // Select the just-saved preset, otherwise the currently chosen one.
                boolean highlight = highlightFile != null
                        ? highlightFile.equals(preset.getFileName())
                        : PresetSelection.isSelected(preset);
                if (highlight) m_6987_(entry);
            }
            // Cleared after one use, so later rebuilds fall back to the chosen preset.
            highlightFile = null;
        }

        @Override
        public void m_6987_(@Nullable PresetList.Entry entry) {
            // The button sync goes in this override because every selection path, including
            // clicks, passes through it.
            super.m_6987_(entry);
            // Keys and focus navigation select through here too. The constructor pre-selects
            // before the buttons exist; init updates them afterwards.
            if (useButton != null) updateButtons();
        }

        @Override
        public int m_5759_() {
            return 280;
        }

        @Override
        protected int m_5756_() {
            // Offset of 146 from half of f_93388_, 6 px past half of the 280 row width.
            return f_93388_ / 2 + 146;
        }

        final class Entry extends ObjectSelectionList.Entry<PresetList.Entry> {
            final CalendarPreset preset;

            Entry(CalendarPreset preset) {
                this.preset = preset;
            }

            @Override
            public void m_6311_(@NotNull GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                Font font = Minecraft.m_91087_().f_91062_;
                // The name is trimmed to width - 8 to match the 4 px inset on each side.
                graphics.m_280056_(font, font.m_92834_(preset.getName(), width - 8),
                        left + 4, top + 1, 0xFFFFFFFF, false);
                // The second line shows the event count and, for the chosen preset, a green tag
                // set two spaces apart.
                Component details = Component.m_237110_(KEY + "events", preset.getEvents().size());
                if (PresetSelection.isSelected(preset)) {
                    details = Component.m_237119_().m_7220_(details).m_130946_("  ")
                            .m_7220_(Component.m_237115_(KEY + "chosen")
                                    .m_130938_(s -> s.m_178520_(0x7FD87F)));
                }
                graphics.m_280614_(font, details, left + 4, top + 11, 0xFFA0A0A0, false);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Only button 0 selects. Other buttons return false, so the click is not treated
                // as handled.
                if (button != 0) return false;
                // Selecting refreshes the buttons.
                PresetList.this.m_6987_(this);
                return true;
            }

            @Override
            @NotNull
            public Component m_142172_() {
                // Returns the preset name as a literal component, not a translation key.
                return Component.m_237113_(preset.getName());
            }
        }
    }
}
