package net.cyrelio.bbetter_seasons.seasonal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.cyrelio.bbetter_seasons.calendar.SubSeason;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * One crop's seasonal behavior, resolved from the datapack registry.
 *
 * @param seasons      seasons the crop grows in; empty means every season
 * @param rule         what happens on a tick that is out of season
 * @param growth       per-season multiplier; a season left out reads as {@code 1.0}
 * @param peak         optional {@link SubSeason} bonus on top of {@code growth}
 */
public record SeasonalCropInfo(Set<ResourceLocation> seasons, OutOfSeasonRule rule,
                               Map<ResourceLocation, Float> growth, @Nullable PeakBonus peak) {

    public boolean growsEverySeason() {
        return seasons.isEmpty();
    }

    /**
     * An empty set means every season, so growsIn is true for any id, including ids the calendar
     * doesn't know.
     */
    public boolean growsIn(ResourceLocation season) {
        return seasons.isEmpty() || seasons.contains(season);
    }

    /**
     * The multiplier on this crop's growth for the given moment: the season's
     * rate, times any peak bonus.
     *
     * <p>Unlisted seasons read as {@code 1.0}, not 0: this is a scale on a rate,
     * and an out-of-season crop that should freeze says so through {@link #rule}.</p>
     */
    public float growthMultiplier(ResourceLocation season, SubSeason subSeason) {
        // Example: growth {summer: 0.5} and peak summer/MID at 3.0 give 1.5 in mid summer, 0.5 in
        // the rest of summer, and 1.0 in winter.
        float base = growth.getOrDefault(season, 1f);
        if (peak != null && peak.matches(season, subSeason)) {
            base *= peak.growth();
        }
        return base;
    }

    public void writeTo(FriendlyByteBuf buf) {
        // Layout: season count and ids, rule, growth count and id/value pairs, a peak flag, then
        // the peak. readFrom reads in this order, and set and map iteration order is irrelevant
        // because both sides rebuild a set or map.
        buf.m_130130_(seasons.size());
        for (var season : seasons) buf.m_130085_(season);

        buf.m_130068_(rule);

        buf.m_130130_(growth.size());
        for (var entry : growth.entrySet()) {
            buf.m_130085_(entry.getKey());
            buf.writeFloat(entry.getValue());
        }

        // The flag goes first so the reader knows whether a peak follows, since a peak may be
        // null.
        buf.writeBoolean(peak != null);
        if (peak != null) peak.writeTo(buf);
    }

    public static SeasonalCropInfo readFrom(FriendlyByteBuf buf) {
        int seasonCount = buf.m_130242_();
        Set<ResourceLocation> seasons = new HashSet<>(seasonCount);
        for (int i = 0; i < seasonCount; i++) seasons.add(buf.m_130281_());

        var rule = buf.m_130066_(OutOfSeasonRule.class);

        int growthCount = buf.m_130242_();
        Map<ResourceLocation, Float> growth = new HashMap<>(growthCount);
        for (int i = 0; i < growthCount; i++) {
            growth.put(buf.m_130281_(), buf.readFloat());
        }

        PeakBonus peak = buf.readBoolean() ? PeakBonus.readFrom(buf) : null;

        return new SeasonalCropInfo(seasons, rule, growth, peak);
    }

    @Nullable
    public PeakBonus peak() {
        return peak;
    }
}
