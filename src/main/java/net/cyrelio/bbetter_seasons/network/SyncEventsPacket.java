/*
 * Carries the world's calendar events to the client. The sender writes a count and then each event
 * through its own writer, and the reading constructor reads them back in the same order. On
 * receipt, handle passes the list to ClientEvents on the main thread.
 */
package net.cyrelio.bbetter_seasons.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the world's calendar events. */
public class SyncEventsPacket {

    private final List<CalendarEvent> events;

    public SyncEventsPacket(List<CalendarEvent> events) {
        this.events = events;
    }

    /**
     * The reading constructor mirrors encode: first the count, then exactly that many events; a
     * negative count makes the ArrayList constructor throw IllegalArgumentException.
     */
    public SyncEventsPacket(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<CalendarEvent> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(CalendarEvent.readFrom(buf));
        }
        this.events = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(events.size());
        for (CalendarEvent event : events) {
            event.writeTo(buf);
        }
    }

    public List<CalendarEvent> events() { return events; }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the update onto the main thread, and the nested suppliers keep
        // ClientEvents unloaded off the client; the packet is marked handled at once, before the
        // queued work has run.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEvents.set(events)));
        context.setPacketHandled(true);
    }
}
