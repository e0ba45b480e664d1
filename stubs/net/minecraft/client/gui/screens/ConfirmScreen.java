// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.ConfirmScreen): plain host for running the mod here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A yes/no question; the callback receives the answer. */
public class ConfirmScreen extends Screen {
    private final Callback callback;
    private final Component message;

    public ConfirmScreen(Callback callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20, Component.m_237115_("gui.yes"),
                b -> callback.accept(true), Button.f_252438_) {});
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20, Component.m_237115_("gui.no"),
                b -> callback.accept(false), Button.f_252438_) {});
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFFFF);
        // The message is drawn as one centred line in this stub, whereas Minecraft wraps it over
        // several lines to fit the screen width.
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public interface Callback {
        void accept(boolean confirmed);
    }
}
