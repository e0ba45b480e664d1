package net.cyrelio.bbetter_seasons.seasonal;

import net.cyrelio.bbetter_seasons.calendar.SubSeason;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * An extra growth multiplier for one sub-season of one season, applied on top
 * of the crop's per-season growth rate.
 */
public record PeakBonus(ResourceLocation season, SubSeason subSeason, float growth) {

    /**
     * Both the season and the sub-season must match, so a peak never carries over into another
     * season.
     */
    public boolean matches(ResourceLocation currentSeason, SubSeason currentSubSeason) {
        return season.equals(currentSeason) && subSeason == currentSubSeason;
    }

    /**
     * The write order here must match readFrom exactly; a change to one without the other misreads
     * everything after it in the buffer.
     */
    public void writeTo(FriendlyByteBuf buf) {
        buf.m_130085_(season);
        buf.m_130068_(subSeason);
        buf.writeFloat(growth);
    }

    public static PeakBonus readFrom(FriendlyByteBuf buf) {
        return new PeakBonus(buf.m_130281_(), buf.m_130066_(SubSeason.class), buf.readFloat());
    }
}
