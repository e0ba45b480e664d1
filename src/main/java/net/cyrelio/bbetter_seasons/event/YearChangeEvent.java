/*
 * Immutable Forge event giving listeners the server and the year numbers before and after a
 * change, stored as plain ints.
 */
package net.cyrelio.bbetter_seasons.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class YearChangeEvent extends Event {

    private final MinecraftServer server;
    /**
     * Years are ints, while DayChangeEvent counts days passed as a long.
     */
    private final int oldYear;
    private final int newYear;

    public YearChangeEvent(MinecraftServer server, int oldYear, int newYear) {
        this.server = server;
        this.oldYear = oldYear;
        this.newYear = newYear;
    }

    public MinecraftServer getServer() { return server; }
    public int getOldYear() { return oldYear; }
    public int getNewYear() { return newYear; }
}
