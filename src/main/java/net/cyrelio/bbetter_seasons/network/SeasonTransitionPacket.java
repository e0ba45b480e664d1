package net.cyrelio.bbetter_seasons.network;

import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.client.ClientCalendar;
import net.cyrelio.bbetter_seasons.client.SeasonTransition;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: lancia l'animazione di transizione stagionale.
 * Mode {@link #change} = passaggio da una stagione all'altra.
 * Mode {@link #intro} = presentazione della stagione corrente con l'anno.
 */
public class SeasonTransitionPacket {

    /** ID risorsa della stagione precedente (uguale alla nuova in modalità intro). */
    private final ResourceLocation oldSeason;
    /** ID risorsa della stagione di destinazione. */
    private final ResourceLocation newSeason;
    /** True → intro. False → transizione da vecchia a nuova stagione. */
    private final boolean intro;
    /** Anno di calendario mostrato nell'intro. */
    private final int year;

    /**
     * Build through change() or intro() so the intro flag and the two seasons stay consistent.
     */
    private SeasonTransitionPacket(ResourceLocation oldSeason, ResourceLocation newSeason,
                            boolean intro, int year) {
        this.oldSeason = oldSeason;
        this.newSeason = newSeason;
        this.intro = intro;
        this.year = year;
    }

    public static SeasonTransitionPacket change(ResourceLocation oldSeason, ResourceLocation newSeason) {
        // The year is not used for a change, but 0 still fills the field so the layout stays
        // fixed.
        return new SeasonTransitionPacket(oldSeason, newSeason, false, 0);
    }

    public static SeasonTransitionPacket intro(ResourceLocation newSeason, int year) {
        return new SeasonTransitionPacket(newSeason, newSeason, true, year);
    }

    /**
     * The read order mirrors encode: old season, new season, intro flag, year.
     */
    public SeasonTransitionPacket(FriendlyByteBuf buf) {
        this.oldSeason = buf.m_130281_();
        this.newSeason = buf.m_130281_();
        this.intro     = buf.readBoolean();
        this.year      = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(oldSeason);
        buf.m_130085_(newSeason);
        buf.writeBoolean(intro);
        buf.m_130130_(year);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The client-only body runs only on the client dist. A server receiving this does nothing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> this::playClient));
        context.setPacketHandled(true);
    }

    private void playClient() {
        // If the season list has not been synced yet, a literal name built from the ID and the
        // color 0xFFFFFF are used instead.
        Season target = find(newSeason);
        Component newName = target != null ? target.displayName()
                : Component.m_237113_(newSeason.m_135815_());
        int newColor = target != null ? target.color() : 0xFFFFFF;

        if (intro) {
            SeasonTransition.startIntro(newName, newColor, year);
        } else {
            // Only the old name is needed, because the animation receives just the new season's
            // color.
            Season old = find(oldSeason);
            Component oldName = old != null ? old.displayName() : Component.m_237113_(oldSeason.m_135815_());
            SeasonTransition.start(oldName, newName, newColor);
        }
    }

    /** Cerca la stagione nella cache client; null se non ancora sincronizzata. */
    private static Season find(ResourceLocation id) {
        for (Season s : ClientCalendar.getSeasons()) {
            if (s.id().equals(id)) return s;
        }
        return null;
    }
}
