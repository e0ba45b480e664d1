package net.cyrelio.bbetter_seasons.client;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.minecraft.client.Minecraft;

/**
 * Computes and applies the seasonal colour tint on the client. Grass and foliage colours are
 * blended towards the current tint by {@link #apply}. Tints are blended between adjacent
 * seasons so a crossing fades in instead of snapping.
 */
public final class SeasonalTint {

    /**
     * A colour plus how far grass and foliage are pulled towards it. NONE, with strength 0, leaves
     * them untouched.
     */
    public record Tint(int color, float strength) {
        public static final Tint NONE = new Tint(0xFFFFFF, 0f);
    }

    /** Reference grass colour the visible-change check is measured against. */
    private static final int REFERENCE_GRASS = 0x91BD59;
    /** The minimum per-channel 8-bit difference that counts as a visible change. */
    private static final int VISIBLE_CHANGE = 3;

    private SeasonalTint() {}

    private static volatile Tint current = Tint.NONE;
    /** The tint the terrain was last rebuilt with. */
    private static Tint rendered = Tint.NONE;

    /**
     * Blend a foliage/grass colour towards the current season tint.
     */
    public static int apply(int vanillaColor) {
        // Read once, so colour and strength come from the same record even if refresh replaces it
        // in between.
        Tint tint = current;
        if (tint.strength() <= 0f) return vanillaColor;
        return blend(vanillaColor, tint.color(), tint.strength());
    }

    /**
     * Recompute the tint for the current date; the colour cache and the terrain are rebuilt
     * only when the tint visibly differs from the one the terrain was last rebuilt with.
     */
    public static void refresh() {
        Tint next = target();
        current = next;
        // The new tint is stored either way. Terrain is rebuilt only on a visible change and only
        // while a world is loaded.
        if (visiblyDifferent(rendered, next)) {
            rendered = next;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                mc.f_91073_.m_104810_();
                mc.f_91060_.m_109818_();
            }
        }
    }

    public static void reset() {
        current = Tint.NONE;
        rendered = Tint.NONE;
    }

    private static Tint target() {
        Minecraft mc = Minecraft.m_91087_();
        CalendarDate date = ClientCalendar.getDate();
        if (!BetterSeasonsClientConfig.CLIENT.seasonalColors.get() || date == null || mc.f_91073_ == null
                || !ClientCalendar.isSeasonalDimension(mc.f_91073_.m_46472_().m_135782_())) {
            return Tint.NONE;
        }
        return compute(ClientCalendar.getSeasons(), date.seasonIndex(), date.day(),
                ClientCalendar.getDaysPerSeason());
    }

    /**
     * Pure tint for a progression position: the two adjacent seasons of the {@code daysPerSeason}
     * rhythm, blended with the progress between them (days are midpoint-sampled) so the crossing
     * fades instead of flipping at midnight.
     */
    public static Tint compute(List<Season> seasons, int seasonIndex, int day, int daysPerSeason) {
        if (seasons.isEmpty()) return Tint.NONE;
        // Guards the division against zero or negative days.
        int days = Math.max(1, daysPerSeason);
        // Season midpoints land on whole numbers. With 10 days per season, season 1 day 1 gives
        // 0.55 (season 0 towards 1 at 55%), and day 10 gives 1.45. Day 1 of season 0 gives −0.45,
        // which wraps to the last season.
        double position = seasonIndex + (day - 0.5) / days - 0.5;
        // Uses floor rather than a cast, so negative positions round down before floorMod wraps
        // them.
        long fromIndex = (long) Math.floor(position);
        Season from = seasons.get(Math.floorMod(fromIndex, seasons.size()));
        Season to = seasons.get(Math.floorMod(fromIndex + 1L, seasons.size()));
        float progress = (float) (position - fromIndex);

        float strength = lerp(strengthOf(from), strengthOf(to), progress);
        if (strength <= 0f) return Tint.NONE;
        return new Tint(blend(tintOr(from, to), tintOr(to, from), progress), strength);
    }

    private static float strengthOf(Season season) {
        return season.hasTint() ? season.tintStrength() : 0f;
    }

    /** A season's own colour, or – without one – the colour of its blend partner (irrelevant then). */
    private static int tintOr(Season season, Season neighbour) {
        // Borrowing the partner's colour means that fading into an untinted season lowers only the
        // strength, and the colour does not drift towards white.
        if (season.hasTint()) return season.tint();
        return neighbour.hasTint() ? neighbour.tint() : 0xFFFFFF;
    }

    /** Whether two tints give a visible 8-bit RGB change on the reference grass colour. */
    private static boolean visiblyDifferent(Tint a, Tint b) {
        // Both tints are measured on one fixed grass colour, so the check does not depend on which
        // colours are being tinted.
        int colorA = a.strength() <= 0f ? REFERENCE_GRASS : blend(REFERENCE_GRASS, a.color(), a.strength());
        int colorB = b.strength() <= 0f ? REFERENCE_GRASS : blend(REFERENCE_GRASS, b.color(), b.strength());
        // Shifts 0, 8 and 16 cover blue, green and red. The alpha byte is ignored.
        for (int shift = 0; shift <= 16; shift += 8) {
            int channelA = (colorA >> shift) & 0xFF;
            int channelB = (colorB >> shift) & 0xFF;
            if (Math.abs(channelA - channelB) >= VISIBLE_CHANGE) return true;
        }
        return false;
    }

    /** Linear blend; alpha bits of {@code from} are preserved. */
    static int blend(int from, int to, float amount) {
        // Example: blend(0x000000, 0xFFFFFF, 0.5f) gives 0x808080, because 127.5 rounds up to 128.
        int result = from & 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            // The mask keeps amounts outside 0–1 from spilling into the next channel.
            result |= (Math.round(a + (b - a) * amount) & 0xFF) << shift;
        }
        return result;
    }

    private static float lerp(float a, float b, float amount) {
        return a + (b - a) * amount;
    }
}
