package net.cyrelio.bbetter_seasons.client;

import net.cyrelio.bbetter_seasons.preset.PresetSelection;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

/**
 * The "Preset: <name>" button added to the Create World screen, plus the wiring that
 * starts the session-scoped selection when the screen opens. The selection itself is
 * kept on {@link PresetSelection}.
 */
public final class CreateWorldPresetButton {

    private static final String KEY = "gui.bbetter_seasons.preset.";

    private CreateWorldPresetButton() {}

    /** Appends the button to the layout and opens a fresh selection session. */
    public static void addTo(GridLayout layout, Screen createWorldScreen) {
        // Must run before the button is built, because the constructor's label() reads the new
        // session's selection.
        PresetSelection.beginSession(createWorldScreen);

        // Count the existing children to find the next free row.
        int[] nextRow = { 0 };
        // Every existing child counts as one row, so with three children the button lands in row
        // 3, column 0.
        layout.m_264090_(child -> nextRow[0]++);

        // The list screen receives the Create World screen so it can return there.
        PresetButton button = new PresetButton(b -> Minecraft.m_91087_()
                .m_91152_(new PresetListScreen(createWorldScreen)));
        button.m_257544_(Tooltip.m_257550_(Component.m_237115_(KEY + "button.tooltip")));
        layout.m_264379_(button, nextRow[0], 0);
    }

    private static Component label() {
        String chosen = PresetSelection.selectedName();
        // With nothing selected the label shows the "none" text.
        return Component.m_237110_(KEY + "button",
                chosen != null ? Component.m_237113_(chosen) : Component.m_237115_(KEY + "none"));
    }

    /**
     * A button whose message follows the selection; the message is refreshed through
     * {@code Button#m_93666_} before each render.
     */
    private static final class PresetButton extends Button {
        PresetButton(OnPress onPress) {
            // Fixed at 210 by 20; the grid layout assigns the position.
            super(0, 0, 210, 20, label(), onPress, f_252438_);
        }

        @Override
        protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Re-reading the label every frame shows a choice made in the list screen as soon as
            // it closes, without rebuilding the button.
            m_93666_(label());
            super.m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }
}
