package net.cyrelio.bbetter_seasons.client;

import java.util.ArrayList;
import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.calendar.SeasonManager;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The seasons offered for selection in the client UI: the world's season list when in a
 * world, the built-in defaults otherwise, plus the given season id if it is missing from
 * that list.
 */
public final class SelectableSeasons {

    private SelectableSeasons() {}

    public static List<Season> list(@Nullable ResourceLocation include) {
        // A world with an empty season list also falls back to the defaults.
        boolean inWorld = Minecraft.m_91087_().f_91073_ != null
                && !ClientCalendar.getSeasons().isEmpty();
        // Copied, so adding the extra season never changes the world's list or the defaults.
        List<Season> list = new ArrayList<>(inWorld ? ClientCalendar.getSeasons() : SeasonManager.DEFAULTS);
        if (include != null && list.stream().noneMatch(season -> season.id().equals(include))) {
            // Placeholder for an unknown id: translation key season.<namespace>.<path>, white,
            // placed last.
            list.add(new Season(include, "season." + include.m_135827_() + "." + include.m_135815_(),
                    0xFFFFFF, list.size(), null));
        }
        return list;
    }

    /** Translated name of a season id for display; falls back to the raw path. */
    public static Component displayName(ResourceLocation id) {
        // With null, no placeholder is added, so unknown ids fall through to the raw path.
        for (Season season : list(null)) {
            if (season.id().equals(id)) return season.displayName();
        }
        return Component.m_237113_(id.m_135815_());
    }
}
