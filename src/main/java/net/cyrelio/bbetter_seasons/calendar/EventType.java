package net.cyrelio.bbetter_seasons.calendar;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A category of {@link CalendarEvent} (e.g. festival, holiday, birthday). The
 * built-ins are listed in {@link EventTypes}, and more can be added with
 * {@link EventTypes#register register}.
 *
 * @param id           the unique id (e.g. {@code bbetter_seasons:festival})
 * @param defaultColor default display color as {@code 0xRRGGBB}
 * @param defaultIcon  optional icon, or {@code null}
 */
public record EventType(ResourceLocation id, int defaultColor, @Nullable ResourceLocation defaultIcon) {

    /** The translation key for this type's display name. */
    public String translationKey() {
        return "event_type." + this.id.m_135827_() + "." + this.id.m_135815_();
    }

    @Nullable
    @Override
    public ResourceLocation defaultIcon() {
        return this.defaultIcon;
    }
}
