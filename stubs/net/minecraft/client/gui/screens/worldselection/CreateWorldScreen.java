// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.worldselection.CreateWorldScreen): plain host for running the mod here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.tabs.GridLayoutTab;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Create World screen with its game tab (a world-name box in row 0). The tab is built once with
 * the screen (where the mod's mixin adds its row); every init lays the tab's grid out and adds its widgets.
 */
public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final GameTab gameTab;

    public CreateWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.create"));
        this.lastScreen = lastScreen;
        this.gameTab = new GameTab();
    }

    public GameTab gameTab() {
        return gameTab;
    }

    @Override
    protected void m_7856_() {
        gameTab.layout().arrange(f_96543_ / 2, 40);
        gameTab.layout().m_264090_(this::m_142416_);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 12, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }

    public class GameTab extends GridLayoutTab {
        public GameTab() {
            super(Component.m_237115_("createWorld.tab.game.title"));
            EditBox name = new EditBox(net.minecraft.client.Minecraft.m_91087_().f_91062_, 0, 0, 208, 20,
                    Component.m_237115_("selectWorld.enterName"));
            name.m_94144_("New World");
            f_267367_.m_264379_(name, 0, 0);
        }
    }
}
