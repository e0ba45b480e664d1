/*
 * Lays out a full screen with one centered CalendarPanel and a row of action buttons beneath it.
 * The buttons act on the panel's selection through its accessors. Add and edit open
 * EventEditScreen with this screen as parent; delete sends an EditEventPacket to the server.
 * Save-as-preset copies the current events into PresetEditScreen. The add, edit and delete buttons
 * appear only when ClientPermissions.canCreate() is true, and edit and delete check canModify
 * again when pressed.
 */
package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.network.EditEventPacket;
import net.cyrelio.bbetter_seasons.preset.CalendarPreset;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Full calendar screen. Hosts a {@link CalendarPanel} plus the add / edit / delete event
 * actions, and saves the current events as a named {@link CalendarPreset}.
 */
public class CalendarScreen extends Screen {

    private static final int MAX_WIDTH = 320;
    private static final int MAX_HEIGHT = 190;
    private CalendarPanel panel;

    public CalendarScreen() {
        super(Component.m_237115_("screen.bbetter_seasons.calendar"));
    }

    @Override
    protected void m_7856_() {
        // The panel is capped at 320x190 and otherwise shrinks to leave margins. It is raised by
        // 10 so the button row fits below it.
        int panelWidth = Math.min(this.f_96543_ - 40, MAX_WIDTH);
        int panelHeight = Math.min(this.f_96544_ - 60, MAX_HEIGHT);
        int panelX = (this.f_96543_ - panelWidth) / 2;
        int panelY = (this.f_96544_ - panelHeight) / 2 - 10;
        panel = new CalendarPanel(panelX, panelY, panelWidth, panelHeight);
        m_142416_(panel);

        List<ShadowlessButton> row = new ArrayList<>();
        if (ClientPermissions.canCreate()) {
            row.add(rowButton("add_event", b -> openAdd()));
            row.add(rowButton("edit", b -> openEdit()));
            row.add(rowButton("delete", b -> deleteSelected()));
        }
        row.add(rowButton("preset.save_from_world", b -> saveAsPreset()));

        // Example: a 320-wide panel with four buttons gives min(96, (320-12)/4)=77 and rowWidth
        // 320. A single button gets 96 and is centered 112 pixels in.
        int buttonWidth = Math.min(96, (panelWidth - 4 * (row.size() - 1)) / row.size());
        int rowWidth = buttonWidth * row.size() + 4 * (row.size() - 1);
        int x = panelX + (panelWidth - rowWidth) / 2;
        for (ShadowlessButton button : row) {
            button.m_252865_(x);
            button.m_253211_(panelY + panelHeight + 4);
            button.m_93674_(buttonWidth);
            m_142416_(button);
            x += buttonWidth + 4;
        }
    }

    private static ShadowlessButton rowButton(String key, Button.OnPress onPress) {
        // Buttons start at position 0 with width 0. m_7856_ sets their real position and width
        // once the row size is known.
        return new ShadowlessButton(0, 0, 0, 20,
                Component.m_237115_("gui.bbetter_seasons." + key), onPress);
    }

    /**
     * Opens the preset editor with a new {@link CalendarPreset} holding copies of the
     * {@link ClientEvents#all() current events}, each cloned via {@link CalendarEvent#save()}.
     */
    private void saveAsPreset() {
        List<CalendarEvent> events = new ArrayList<>();
        for (CalendarEvent event : ClientEvents.all()) {
            events.add(CalendarEvent.load(event.save()));
        }
        // The translated default name is resolved to a plain string when the preset is created.
        String name = Component.m_237115_("gui.bbetter_seasons.preset.default_name").getString();
        assert f_96541_ != null;
        f_96541_.m_91152_(new PresetEditScreen(this,
                new CalendarPreset(name, null, events), null));
    }

    private void openAdd() {
        // Defaults to day 1 when nothing is selected. The season is whatever the panel is showing.
        int day = panel.getSelectedDay() > 0 ? panel.getSelectedDay() : 1;
        assert f_96541_ != null;
        f_96541_.m_91152_(new EventEditScreen(this, null, panel.getViewedSeasonId(), day));
    }

    private void openEdit() {
        CalendarEvent selected = panel.getSelectedEvent();
        // Does nothing when no event is selected or the player may not modify it.
        if (selected != null && ClientPermissions.canModify(selected)) {
            assert f_96541_ != null;
            f_96541_.m_91152_(new EventEditScreen(this, selected, selected.getSeason(), selected.getDay()));
        }
    }

    private void deleteSelected() {
        CalendarEvent selected = panel.getSelectedEvent();
        if (selected != null && ClientPermissions.canModify(selected)) {
            // Only sends the request; no local event list is changed here.
            BetterSeasonsNetwork.sendToServer(EditEventPacket.delete(selected.getId()));
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn before super so the panel and buttons render over it.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
