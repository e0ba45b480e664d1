package net.cyrelio.bbetter_seasons.calendar;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * One of the seasons in the current cycle. Four (spring, summer, autumn, winter)
 * are built in; the list can be replaced by datapacks.
 *
 * @param id             the id this season is referenced by
 * @param translationKey the display-name key
 * @param color          accent color as {@code 0xRRGGBB}
 * @param order          position in the yearly cycle (lower = earlier)
 * @param icon           optional icon texture, or {@code null}
 * @param tint           vegetation tint as {@code 0xRRGGBB}, or {@link #NO_TINT} for none
 * @param tintStrength   how strongly the tint is blended in, {@code 0..1}
 * @param weather        the seasonal weather (see {@link SeasonWeather})
 */
public record Season(ResourceLocation id, String translationKey, int color, int order,
                     @Nullable ResourceLocation icon, int tint, float tintStrength,
                     SeasonWeather weather) {

    /** Sentinel for {@link #tint}: do not tint the vegetation. */
    public static final int NO_TINT = -1;

    /** A season without a vegetation tint or seasonal weather. */
    public Season(ResourceLocation id, String translationKey, int color, int order, @Nullable ResourceLocation icon) {
        // Shorthand for a season with NO_TINT, strength 0 and VANILLA weather.
        this(id, translationKey, color, order, icon, NO_TINT, 0.0F, SeasonWeather.VANILLA);
    }

    /** Whether this season has a vegetation tint. */
    public boolean hasTint() {
        // SeasonManager.parseColor masks colors to 0xRRGGBB, so only its NO_TINT fallback or this
        // constructor can produce -1.
        return this.tint != NO_TINT;
    }

    public MutableComponent displayName() {
        return Component.m_237115_(this.translationKey);
    }

    /** The season's icon, or {@code null} if it has none. */
    @Override
    @Nullable
    public ResourceLocation icon() {
        return this.icon;
    }

    /** Writes this season into {@code buf} so it can be sent over the network. */
    public void writeTo(FriendlyByteBuf buf) {
        // No field tags are written, so the order of these writes must match readFrom exactly, or
        // every later field is misread.
        buf.m_130085_(this.id);
        buf.m_130070_(this.translationKey);
        buf.writeInt(this.color);
        buf.m_130130_(this.order);
        // The presence flag comes first so that readFrom knows whether an icon follows.
        buf.writeBoolean(this.icon != null);
        if (this.icon != null) {
            buf.m_130085_(this.icon);
        }
        // Written as a full int so that NO_TINT (-1) survives the round trip.
        buf.writeInt(this.tint);
        buf.writeFloat(this.tintStrength);
        buf.m_130068_(this.weather);
    }

    /** Reads a season written by {@link #writeTo(FriendlyByteBuf)}. */
    public static Season readFrom(FriendlyByteBuf buf) {
        // Each read mirrors the matching write in writeTo, in the same order.
        ResourceLocation id = buf.m_130281_();
        String translationKey = buf.m_130277_();
        int color = buf.readInt();
        int order = buf.m_130242_();
        ResourceLocation icon = buf.readBoolean() ? buf.m_130281_() : null;
        int tint = buf.readInt();
        float tintStrength = buf.readFloat();
        SeasonWeather weather = buf.m_130066_(SeasonWeather.class);
        return new Season(id, translationKey, color, order, icon, tint, tintStrength, weather);
    }
}
