package net.cyrelio.bbetter_seasons;

import static net.cyrelio.bbetter_seasons.Job09EventEditTest.both;
import static net.cyrelio.bbetter_seasons.Job09EventEditTest.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.client.ClientEvents;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.network.EditEventPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 9 rules: the server's permission, owner, day and id checks on EditEventPacket. */
class Job09EventEditRulesTest {

    /**
     * A random owner that is never the local player, used for "someone else's event".
     */
    private static final UUID OTHER = UUID.randomUUID();
    private final ExampleHost h = TestHost.host();
    /**
     * The local player's UUID; the server records it as the owner when it overrides the owner that
     * was sent.
     */
    private final UUID me = h.player.m_20148_();

    @AfterEach
    void restore() {
        BetterSeasonsConfig.SERVER.eventEditPermission.set(EditPermission.OWNER_ONLY);
        h.server.setOp(h.player, true);
        data().getEvents().stream().filter(e -> e.getTitle().startsWith("s1 "))
                .forEach(e -> BetterSeasonsAPI.removeEvent(h.server.m_129783_(), e.getId()));
    }

    /**
     * Sets the mode and the player's op status together, since every rule below depends on both.
     */
    private void as(EditPermission perm, boolean op) {
        BetterSeasonsConfig.SERVER.eventEditPermission.set(perm);
        h.server.setOp(h.player, op);
    }

    /**
     * Every event is titled "s1 e" in spring, year 1, so only the day and owner vary; restore
     * later finds them by the "s1 " prefix.
     */
    private static CalendarEvent ev(int day, UUID owner) {
        return Job02CalendarTimeTest.event("s1 e", "spring", day, 1, owner);
    }

    /** A copy of e retitled and with another owner. */
    private static CalendarEvent edit(CalendarEvent e, String title, UUID owner) {
        // The copy keeps e's id, so an update packet built from it targets e.
        CompoundTag tag = e.save();
        tag.m_128359_("title", title);
        if (owner == null) tag.m_128473_("owner"); else tag.m_128362_("owner", owner);
        return CalendarEvent.load(tag);
    }

    private static CalendarEvent stored(CalendarEvent e) {
        // Goes straight through the API, skipping the packet checks, so the event exists whatever
        // the mode.
        BetterSeasonsAPI.addEvent(TestHost.host().server.m_129783_(), e);
        return e;
    }

    private static void send(EditEventPacket p) {
        BetterSeasonsNetwork.sendToServer(p);
    }

    /**
     * Returns "title owner", e.g. "s1 e null" for an ownerless event, or "gone" when the server no
     * longer holds it.
     */
    private static String state(CalendarEvent e) {
        CalendarEvent s = data().get(e.getId());
        return s == null ? "gone" : s.getTitle() + " " + s.getOwner();
    }

    @Test
    void ownerOnlyLetsPlayersCreateButModifyOnlyTheirOwn() {
        as(EditPermission.OWNER_ONLY, false);
        // mine is sent with OTHER as its owner, yet state shows me: a non-op creating an event
        // under OWNER_ONLY becomes its owner.
        CalendarEvent mine = ev(5, OTHER), theirs = stored(ev(6, OTHER)), world = stored(ev(7, null));
        send(EditEventPacket.add(mine));
        assertEquals("s1 e " + me, state(mine));
        // Neither the update nor the delete takes effect on another player's event or on an
        // ownerless one.
        for (CalendarEvent e : List.of(theirs, world)) {
            send(EditEventPacket.update(edit(e, "s1 x", me)));
            send(EditEventPacket.delete(e.getId()));
            assertEquals("s1 e " + e.getOwner(), state(e));
        }
        // Updating your own event changes the title, but the owner sent (OTHER) is replaced by me.
        send(EditEventPacket.update(edit(mine, "s1 y", OTHER)));
        assertEquals("s1 y " + me, state(mine));
        send(EditEventPacket.delete(mine.getId()));
        assertEquals("gone", state(mine));
        // Ops keep the owner they send and may modify anyone's event, the world's too.
        as(EditPermission.OWNER_ONLY, true);
        CalendarEvent given = ev(8, OTHER);
        send(EditEventPacket.add(given));
        send(EditEventPacket.update(edit(theirs, "s1 z", OTHER)));
        send(EditEventPacket.delete(world.getId()));
        assertEquals(List.of("s1 e " + OTHER, "s1 z " + OTHER, "gone"), List.of(state(given), state(theirs), state(world)));
    }

    @Test
    void opModeIsForOpsOnlyAndAllModeLetsEveryoneEditAnything() {
        // Under OP a non-op is refused outright: the add never lands, and even the player's own
        // event keeps its title and survives the delete.
        as(EditPermission.OP, false);
        CalendarEvent refused = ev(5, null), mine = stored(ev(6, me));
        send(EditEventPacket.add(refused));
        send(EditEventPacket.update(edit(mine, "s1 x", me)));
        send(EditEventPacket.delete(mine.getId()));
        assertEquals(List.of("gone", "s1 e " + me), List.of(state(refused), state(mine)));
        as(EditPermission.OP, true);
        send(EditEventPacket.add(refused));
        // An op's add keeps the null owner it sent.
        assertEquals("s1 e null", state(refused));

        // Under ALL a non-op keeps the owner sent (OTHER), may clear the owner to null on
        // another's event, and may delete it.
        as(EditPermission.ALL, false);
        CalendarEvent given = ev(9, OTHER), theirs = stored(ev(10, OTHER)), gone = stored(ev(11, OTHER));
        send(EditEventPacket.add(given));
        send(EditEventPacket.update(edit(theirs, "s1 x", null)));
        send(EditEventPacket.delete(gone.getId()));
        assertEquals(List.of("s1 e " + OTHER, "s1 x null", "gone"), List.of(state(given), state(theirs), state(gone)));
    }

    @Test
    void daysIdsAndTargetsAreCheckedAndEveryFieldCrossesTheWire() {
        // Every field is set, including the data tag with k = 7, so the equality of saved forms
        // below shows that each field survives the trip to the server and back to the client.
        CalendarEvent full = new CalendarEvent(UUID.randomUUID(), Job02CalendarTimeTest.season("festival"), "s1 full", "all fields",
                Job02CalendarTimeTest.season("winter"), 31, net.cyrelio.bbetter_seasons.calendar.Recurrence.REPEAT_YEARLY, 4,
                Job02CalendarTimeTest.season("textures/gui/x.png"), 0x123456, OTHER, new CompoundTag());
        full.getData().m_128405_("k", 7);
        send(EditEventPacket.add(full));
        assertEquals(full.save(), both(full.getId())[0]);
        assertEquals(full.save(), both(full.getId())[1]);

        // With 31 days per season, days 0 and 32 are outside the range and both adds are refused.
        CalendarEvent day0 = ev(0, me), day32 = ev(32, me);
        send(EditEventPacket.add(day0));
        send(EditEventPacket.add(day32));
        // The copy reuses full's id, so this add is refused as a duplicate, and the update moving
        // full to day 32 is refused too; full keeps "s1 full".
        send(EditEventPacket.add(edit(full, "s1 dup", me)));
        CompoundTag late = full.save();
        late.m_128405_("day", 32);
        send(EditEventPacket.update(CalendarEvent.load(late)));
        assertEquals(List.of("gone", "gone", "s1 full " + OTHER), List.of(state(day0), state(day32), state(full)));

        // An update for a missing event adds nothing; one whose tag names another id than its target is refused.
        CalendarEvent missing = ev(3, me);
        send(EditEventPacket.update(missing));
        // Built by hand so that the event tag's id (missing's) and the target id (full's) differ.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130068_(EditEventPacket.Op.UPDATE);
        buf.m_130079_(missing.save());
        buf.m_130077_(full.getId());
        // Emptying the client cache first means any list the server sent back would show up in the
        // check below.
        ClientEvents.set(List.of());
        send(new EditEventPacket(buf));
        send(EditEventPacket.delete(missing.getId()));
        assertEquals(List.of("gone", "s1 full " + OTHER), List.of(state(missing), state(full)));
        // Refused requests send no new list.
        assertEquals(List.of(), ClientEvents.all());
        // Sends the real list to every client again, so later tests start with a filled cache.
        CalendarManager.get().syncEventsAll();
    }
}
