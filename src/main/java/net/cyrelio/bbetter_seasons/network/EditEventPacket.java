package net.cyrelio.bbetter_seasons.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarEventSavedData;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: richiesta di aggiungere/aggiornare/cancellare un evento del
 * calendario. Il server esegue le modifiche ai {@link CalendarEventSavedData}
 * e, se qualcosa è cambiato, risincronizza la lista a tutti.
 *
 * <p>Il server controlla giorno valido, owner coerente col ruolo del player e
 * {@link EditPermission}; le richieste non consentite vengono ignorate.
 */
public class EditEventPacket {

    /** Operazione richiesta. Server applica in base al tipo. */
    public enum Op { ADD, UPDATE, DELETE }

    private final Op op;
    /** Payload per ADD/UPDATE; vuoto per DELETE. */
    private final CompoundTag eventTag;
    /** ID dell'evento target per UPDATE/DELETE. Ignorato per ADD. */
    private final UUID targetId;

    /**
     * Outgoing packets are built only through add, update and delete, which keeps op consistent
     * with the payload.
     */
    private EditEventPacket(Op op, CompoundTag eventTag, UUID targetId) {
        this.op = op;
        this.eventTag = eventTag;
        this.targetId = targetId;
    }

    /**
     * For ADD the server reads the ID from the tag. The target ID here only fills the field.
     */
    public static EditEventPacket add(CalendarEvent e) {
        return new EditEventPacket(Op.ADD, e.save(), e.getId());
    }

    public static EditEventPacket update(CalendarEvent e) {
        return new EditEventPacket(Op.UPDATE, e.save(), e.getId());
    }

    /**
     * An empty tag is sent so every op carries the same three fields on the wire.
     */
    public static EditEventPacket delete(UUID targetId) {
        return new EditEventPacket(Op.DELETE, new CompoundTag(), targetId);
    }

    public EditEventPacket(FriendlyByteBuf buf) {
        this.op = buf.m_130066_(Op.class);
        this.eventTag = buf.m_130260_();
        this.targetId = buf.m_130259_();
    }

    /**
     * The write order is op, tag, target ID and must match the buffer constructor. A null tag goes
     * out as an empty one.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(op);
        buf.m_130079_(eventTag != null ? eventTag : new CompoundTag());
        buf.m_130077_(targetId);
    }

    /**
     * Handler esegue solo lato server (direzione PLAY_TO_SERVER). Server-only
     * significa: nessun {@code DistExecutor} client necessario.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Runs on the main thread. If the sender or the calendar manager is absent there, the
        // request is dropped without reply.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            CalendarManager mgr = CalendarManager.get();
            if (sender == null || mgr == null) return;
            apply(sender, mgr);
        });
        // The packet is marked handled even when the request is later rejected.
        context.setPacketHandled(true);
    }

    /**
     * Every failed check breaks out of the switch with changed still false, so a rejected request
     * causes no resync.
     */
    private void apply(ServerPlayer sender, CalendarManager mgr) {
        EditPermission perm = BetterSeasonsConfig.SERVER.eventEditPermission.get();
        // Operator status comes from the server-side sender, never from the packet contents.
        boolean isOp = sender.m_20310_(2);
        CalendarEventSavedData data = CalendarEventSavedData.get(mgr.overworld());
        boolean changed = false;

        switch (op) {
            case ADD -> {
                CalendarEvent fresh = CalendarEvent.load(eventTag);
                if (!perm.canCreate(isOp)) break;
                if (!isValidDay(fresh, mgr)) break;
                // Un ADD non può riusare l'ID di un evento già esistente.
                if (data.get(fresh.getId()) != null) break;
                // Owner: l'add di un player non-OP (se il modo non è ALL) forza owner uuid = sender.
                if (!isOp && perm != EditPermission.ALL) {
                    fresh = withOwner(fresh, sender.m_20148_());
                }
                data.add(fresh);
                changed = true;
            }
            case UPDATE -> {
                CalendarEvent prev = data.get(targetId);
                CalendarEvent edited = CalendarEvent.load(eventTag);
                if (prev == null || !isValidDay(edited, mgr)) break;
                // L'evento modificato deve mantenere l'ID del target.
                if (!targetId.equals(edited.getId())) break;
                // Ownership is checked against the stored event, not the edited copy, so an edited
                // owner field cannot grant access.
                if (!perm.canModify(isOp, prev.getOwner(), sender.m_20148_())) break;
                // L'owner non si può spoofare: per player non-OP forza quello originale.
                if (!isOp && perm != EditPermission.ALL) {
                    edited = withOwner(edited, prev.getOwner());
                }
                // Remove then add replaces the event under the same ID. The check above guarantees
                // that edited carries targetId.
                data.remove(targetId);
                data.add(edited);
                changed = true;
            }
            case DELETE -> {
                CalendarEvent prev = data.get(targetId);
                if (prev == null) break;
                if (!perm.canModify(isOp, prev.getOwner(), sender.m_20148_())) break;
                // changed follows the real removal result, so a failed removal sends no resync.
                changed = data.remove(targetId);
            }
        }

        if (changed) mgr.syncEventsAll();
    }

    /**
     * Days are 1-based. With 30 days per season, days 1 to 30 pass and 0 or 31 are rejected.
     */
    private static boolean isValidDay(CalendarEvent e, CalendarManager mgr) {
        return e.getDay() >= 1 && e.getDay() <= mgr.daysPerSeason();
    }

    /**
     * Builds a new event through its tag instead of changing e. A null owner removes the key
     * entirely.
     */
    private static CalendarEvent withOwner(CalendarEvent e, UUID owner) {
        CompoundTag tag = e.save();
        if (owner != null) tag.m_128362_("owner", owner); else tag.m_128473_("owner");
        return CalendarEvent.load(tag);
    }

}
