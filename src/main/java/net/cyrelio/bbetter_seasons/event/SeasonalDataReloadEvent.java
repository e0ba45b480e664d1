package net.cyrelio.bbetter_seasons.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired on an all-player data-pack reload, before the calendar manager re-syncs its data
 * to all clients.
 */
public class SeasonalDataReloadEvent extends Event {

    private final MinecraftServer server;

    /**
     * Posted only from onDatapackSync, and only when the sync has no single target player.
     */
    public SeasonalDataReloadEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
}
