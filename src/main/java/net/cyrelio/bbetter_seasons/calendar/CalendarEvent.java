/*
 * Holds one calendar event, identified by a UUID and dated by a season id plus a day within that
 * season, and converts it to and from a tag. save and load define the stored layout. writeTo and
 * readFrom reuse that same tag for network transfer, so both paths carry identical fields.
 * occursOn matches the event against a resolved date.
 */
package net.cyrelio.bbetter_seasons.calendar;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A single in-world event, dated by season id and day within that season.
 */
public class CalendarEvent {

    private final UUID id;
    private final ResourceLocation type;
    private String title;
    private String description;
    /**
     * Kept as a season id rather than an index, so the caller must work out which season a date
     * falls in before matching.
     */
    private ResourceLocation season;
    private int day;
    private Recurrence recurrence;
    private int year;
    @Nullable private ResourceLocation icon;
    /**
     * Null means displayColor falls back to the type's default colour; a null value is left out of
     * the saved tag.
     */
    @Nullable private Integer color;
    /** The player who owns this event, or null if it has no owner. */
    @Nullable private UUID owner;
    private CompoundTag data;

    public CalendarEvent(UUID id, ResourceLocation type, String title, String description,
                         ResourceLocation season, int day, Recurrence recurrence, int year,
                         @Nullable ResourceLocation icon, @Nullable Integer color, @Nullable UUID owner,
                         CompoundTag data) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.season = season;
        this.day = day;
        this.recurrence = recurrence;
        this.year = year;
        this.icon = icon;
        this.color = color;
        this.owner = owner;
        this.data = data;
    }

    /**
     * Day and season must both match. After that, a REPEAT_YEARLY event matches in every year,
     * while any other recurrence needs the stored year to equal the date's year. For example, a
     * non-repeating event on day 6 of a season in year 2 matches day 6 of that season only in year
     * 2.
     */
    public boolean occursOn(CalendarDate date, ResourceLocation seasonAt) {
        if (this.day != date.day() || !this.season.equals(seasonAt)) {
            return false;
        }
        return this.recurrence == Recurrence.REPEAT_YEARLY || this.year == date.year();
    }

    /** The event's own colour if set, otherwise the default colour of its type. */
    public int displayColor() {
        if (this.color != null) {
            return this.color;
        }
        return EventTypes.getOrDefault(this.type).defaultColor();
    }

    /**
     * Icon, colour and owner are written only when non-null, so load can tell an unset value from
     * a stored one by checking for the key.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128359_("type", type.toString());
        tag.m_128359_("title", title);
        tag.m_128359_("description", description);
        tag.m_128359_("season", season.toString());
        tag.m_128405_("day", day);
        tag.m_128359_("recurrence", recurrence.name());
        tag.m_128405_("year", year);
        if (icon != null) {
            tag.m_128359_("icon", icon.toString());
        }
        if (color != null) {
            tag.m_128405_("color", color);
        }
        if (owner != null) {
            tag.m_128362_("owner", owner);
        }
        tag.m_128365_("data", data.m_6426_());
        return tag;
    }

    /**
     * Reverses save: optional keys that are absent come back as null, so an unset icon, colour or
     * owner stays unset after a round trip.
     */
    public static CalendarEvent load(CompoundTag tag) {
        return new CalendarEvent(
                tag.m_128342_("id"),
                new ResourceLocation(tag.m_128461_("type")),
                tag.m_128461_("title"),
                tag.m_128461_("description"),
                new ResourceLocation(tag.m_128461_("season")),
                tag.m_128451_("day"),
                Recurrence.valueOf(tag.m_128461_("recurrence")),
                tag.m_128451_("year"),
                tag.m_128441_("icon") ? new ResourceLocation(tag.m_128461_("icon")) : null,
                tag.m_128441_("color") ? tag.m_128451_("color") : null,
                // A missing "owner" loads as an event without an owner.
                tag.m_128403_("owner") ? tag.m_128342_("owner") : null,
                tag.m_128469_("data"));
    }

    /**
     * Sends the full saved tag, so any field added to save and load also travels over the network
     * with no change here.
     */
    public void writeTo(FriendlyByteBuf buf) {
        buf.m_130079_(save());
    }

    /**
     * If the buffer yields a null tag, an empty tag is passed to load instead.
     */
    public static CalendarEvent readFrom(FriendlyByteBuf buf) {
        CompoundTag tag = buf.m_130260_();
        return load(tag != null ? tag : new CompoundTag());
    }

    public UUID getId() {
        return id;
    }

    public ResourceLocation getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ResourceLocation getSeason() {
        return season;
    }

    public int getDay() {
        return day;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public int getYear() {
        return year;
    }

    @Nullable
    public ResourceLocation getIcon() {
        return icon;
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public CompoundTag getData() {
        return data;
    }

}
