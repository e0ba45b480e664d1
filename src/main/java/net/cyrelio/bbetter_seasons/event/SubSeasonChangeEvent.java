/*
 * Immutable Forge event passing the server and the SubSeason values before and after a change. All
 * three fields are final and set only by the constructor.
 */
package net.cyrelio.bbetter_seasons.event;

import net.cyrelio.bbetter_seasons.calendar.SubSeason;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class SubSeasonChangeEvent extends Event {

    private final MinecraftServer server;
    /**
     * Holds SubSeason objects rather than ids, unlike SeasonChangeEvent, so listeners get the
     * values directly.
     */
    private final SubSeason oldSubSeason;
    private final SubSeason newSubSeason;

    public SubSeasonChangeEvent(MinecraftServer server, SubSeason oldSubSeason, SubSeason newSubSeason) {
        this.server = server;
        this.oldSubSeason = oldSubSeason;
        this.newSubSeason = newSubSeason;
    }

    public MinecraftServer getServer() { return server; }
    public SubSeason getOldSubSeason() { return oldSubSeason; }
    public SubSeason getNewSubSeason() { return newSubSeason; }
}
