// Stand-in for Minecraft 1.20.1 (net.minecraft.client.Minecraft): plain host for running the mod here.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;

/** The client: window (fixed scaled size), font, options, level, player, screen, overlays, chat and toasts. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** font. */
    public final Font f_91062_ = new Font();
    /** options. */
    public final Options f_91066_ = new Options();
    /** levelRenderer. */
    public final LevelRenderer f_91060_ = new LevelRenderer();
    /** level (null outside a world). */
    public ClientLevel f_91073_;
    /** player (null outside a world). */
    public LocalPlayer f_91074_;

    /** Scaled GUI size of the window. */
    public int width = 427, height = 240;
    /** Where the mouse is (the last click). */
    public int mouseX, mouseY;
    public Screen screen;
    public final ForgeGui gui = new ForgeGui(this);
    /** Chat shown by the vanilla chat panel overlay, oldest first. */
    public final List<Component> chatLines = new ArrayList<>();
    private final ToastComponent toasts = new ToastComponent();
    private ClientResources resourceManager;
    private GameProfile profile;

    /** getInstance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen: shows the screen (null closes it) and runs its init. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** getResourceManager: the client assets ({@code assets/<ns>/...}) of the class-path folders. */
    public ClientResources m_91098_() {
        if (resourceManager == null) resourceManager = new ClientResources();
        return resourceManager;
    }

    /** getToasts. */
    public ToastComponent m_91300_() {
        return toasts;
    }

    public void joinWorld(ResourceKey<Level> dimension, GameProfile profile, int permissionLevel) {
        this.profile = profile;
        f_91073_ = new ClientLevel(dimension);
        f_91074_ = new LocalPlayer(f_91073_, profile);
        f_91074_.permissionLevel = permissionLevel;
    }

    /** Logging out: posts LoggingOut, then drops the level, player and screen. */
    public void leaveWorld() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91073_ = null;
        f_91074_ = null;
        screen = null;
    }

    /** A respawn: a new LocalPlayer replaces the old one, then Clone is posted. */
    public void respawn() {
        LocalPlayer old = f_91074_;
        f_91074_ = new LocalPlayer(f_91073_, profile);
        f_91074_.permissionLevel = old.permissionLevel;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, f_91074_));
    }

    /** One frame: the overlays, then the open screen; returns what was drawn. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics(width, height);
        gui.render(graphics, 0f);
        if (screen != null) screen.m_88315_(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** Only the open screen (nothing when none is open). */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics(width, height);
        if (screen != null) screen.m_88315_(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** A left click at the point, sent to the open screen. */
    public boolean click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        return screen != null && screen.mouseClicked(x, y, 0);
    }

    /** Types the text into the focused widget of the open screen ('\b' deletes a character). */
    public void type(String text) {
        if (screen == null) return;
        for (char c : text.toCharArray()) screen.charTyped(c);
    }

    /** The client resource manager. */
    public static class ClientResources extends FolderResourceManager {
        ClientResources() {
            super(FolderResourceManager.classpathRoots(), "assets");
        }

        /** getResource. */
        public Optional<Resource> m_213713_(ResourceLocation id) {
            return getResource(id);
        }
    }
}
