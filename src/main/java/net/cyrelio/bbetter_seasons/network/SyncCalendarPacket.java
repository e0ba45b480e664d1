/*
 * Carries a full snapshot of the server's calendar settings and state to a client. The server
 * builds it with the field constructor. The client rebuilds it with the buffer constructor, which
 * reads fields in exactly the order encode writes them. On the client's main thread, handle gives
 * the whole packet to ClientCalendar and then refreshes tint and weather.
 */
package net.cyrelio.bbetter_seasons.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.client.ClientWeather;
import net.cyrelio.bbetter_seasons.client.SeasonalTint;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: sincronizza calendario, stagioni, dimensioni stagionali
 * e meteo stagionale.
 */
public class SyncCalendarPacket {

    /**
     * Sent as a full long, unlike the int fields that follow.
     */
    private final long absDay;
    private final int daysPerSeason;
    private final int ticksPerDay;
    private final int startYear;
    private final int earlyEnd;
    private final int midEnd;
    private final List<Season> seasons;
    /** Dimensioni in cui le stagioni sono attive. */
    private final List<String> seasonalDimensions;
    /** Vero se le condizioni meteo cambiano con la stagione. */
    private final boolean seasonalWeather;

    public SyncCalendarPacket(long absDay, int daysPerSeason, int ticksPerDay, int startYear,
                              int earlyEnd, int midEnd, List<Season> seasons,
                              List<String> seasonalDimensions, boolean seasonalWeather) {
        this.absDay = absDay;
        this.daysPerSeason = daysPerSeason;
        this.ticksPerDay = ticksPerDay;
        this.startYear = startYear;
        this.earlyEnd = earlyEnd;
        this.midEnd = midEnd;
        this.seasons = seasons;
        this.seasonalDimensions = seasonalDimensions;
        this.seasonalWeather = seasonalWeather;
    }

    public SyncCalendarPacket(FriendlyByteBuf buf) {
        this.absDay = buf.readLong();
        this.daysPerSeason = buf.m_130242_();
        this.ticksPerDay = buf.m_130242_();
        this.startYear = buf.m_130242_();
        this.earlyEnd = buf.m_130242_();
        this.midEnd = buf.m_130242_();
        // The count is read first and used to size the list. Each Season.readFrom call must
        // consume exactly the bytes its writeTo produced, otherwise the dimension list and weather
        // flag are read from the wrong position.
        int n = buf.m_130242_();
        List<Season> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(Season.readFrom(buf));
        this.seasons = list;
        // Second counted block. A count of zero gives an empty list, not null.
        int dimensionsCount = buf.m_130242_();
        List<String> dimsList = new ArrayList<>(dimensionsCount);
        for (int i = 0; i < dimensionsCount; i++) dimsList.add(buf.m_130277_());
        this.seasonalDimensions = dimsList;
        this.seasonalWeather = buf.readBoolean();
    }

    /**
     * The write order must mirror the buffer constructor: one long, five ints, the counted
     * seasons, the counted dimension strings, then the boolean. Any reordering on one side only
     * corrupts every later field.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(absDay);
        buf.m_130130_(daysPerSeason);
        buf.m_130130_(ticksPerDay);
        buf.m_130130_(startYear);
        buf.m_130130_(earlyEnd);
        buf.m_130130_(midEnd);
        // Each count is written before its elements so the decoder knows how many entries to read.
        buf.m_130130_(seasons.size());
        for (Season s : seasons) s.writeTo(buf);
        buf.m_130130_(seasonalDimensions.size());
        for (String d : seasonalDimensions) buf.m_130070_(d);
        buf.writeBoolean(seasonalWeather);
    }

    /** Dimensioni in cui le stagioni sono attive (per il client). */
    public List<String> seasonalDimensions() { return seasonalDimensions; }

    /** Vero se i client devono seguire il cambio di meteo con la stagione. */
    public boolean seasonalWeather() { return seasonalWeather; }

    public long absDay() { return absDay; }
    public int daysPerSeason() { return daysPerSeason; }
    public int ticksPerDay() { return ticksPerDay; }
    public int startYear() { return startYear; }
    public int earlyEnd() { return earlyEnd; }
    public int midEnd() { return midEnd; }
    public List<Season> seasons() { return seasons; }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs this only on the client distribution. ClientCalendar.accept comes
        // first so that SeasonalTint and ClientWeather refresh against the new data.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientCalendar.accept(this);
            SeasonalTint.refresh();
            ClientWeather.refresh();
        }));
        context.setPacketHandled(true);
    }
}
