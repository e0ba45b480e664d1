/*
 * Immutable Forge event that hands listeners the server plus the previous and new season ids. All
 * three are set once in the constructor and exposed only through getters.
 */
package net.cyrelio.bbetter_seasons.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class SeasonChangeEvent extends Event {

    private final MinecraftServer server;
    /**
     * Season ids are ResourceLocations, the same type CropSeasonCheckEvent uses for its current
     * season.
     */
    private final ResourceLocation oldSeason;
    private final ResourceLocation newSeason;

    public SeasonChangeEvent(MinecraftServer server, ResourceLocation oldSeason, ResourceLocation newSeason) {
        this.server = server;
        this.oldSeason = oldSeason;
        this.newSeason = newSeason;
    }

    public MinecraftServer getServer() { return server; }
    public ResourceLocation getOldSeason() { return oldSeason; }
    public ResourceLocation getNewSeason() { return newSeason; }
}
