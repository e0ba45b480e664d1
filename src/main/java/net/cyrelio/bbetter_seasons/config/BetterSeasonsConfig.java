/*
 * Declares the server config layout with a Forge config builder, building one Server holder and
 * its spec together in the static block. The constructor pushes and pops five sections in turn:
 * calendar, weather, seasonalCrops, notifications and events, so every key sits inside one of
 * them. SERVER holds typed handles for reading values, and SERVER_SPEC is the spec they belong to.
 */
package net.cyrelio.bbetter_seasons.config;

import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.seasonal.OutOfSeasonRule;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Server config: calendar rules, seasonal weather, seasonal-crop gating, chat
 * notifications and event editing. HUD cosmetics live in
 * {@link BetterSeasonsClientConfig} instead.
 */
public class BetterSeasonsConfig {

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Server SERVER;

    static {
        // Both fields come from one configure call, so SERVER's handles are tied to SERVER_SPEC.
        Pair<Server, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(Server::new);
        SERVER = pair.getLeft();
        SERVER_SPEC = pair.getRight();
    }

    public static class Server {
        public final ForgeConfigSpec.IntValue daysPerSeason;
        public final ForgeConfigSpec.IntValue ticksPerDay;
        public final ForgeConfigSpec.IntValue startYear;
        public final ForgeConfigSpec.IntValue subSeasonEarlyEnd;
        public final ForgeConfigSpec.IntValue subSeasonMidEnd;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> seasonalDimensions;

        public final ForgeConfigSpec.BooleanValue seasonalWeather;

        public final ForgeConfigSpec.BooleanValue seasonalCropsEnabled;
        public final ForgeConfigSpec.DoubleValue slowFactor;
        public final ForgeConfigSpec.BooleanValue witherDropsSeed;
        public final ForgeConfigSpec.EnumValue<OutOfSeasonRule> defaultRule;

        // Day-change chat notifications.
        public final ForgeConfigSpec.BooleanValue chatNotifications;
        public final ForgeConfigSpec.IntValue notificationLeadDays;

        /** Who may create/edit/delete calendar events. */
        public final ForgeConfigSpec.EnumValue<EditPermission> eventEditPermission;

        Server(ForgeConfigSpec.Builder b) {
            b.comment("Calendar rules. Changing days per season or season count shifts how existing dates read.")
                    .push("calendar");

            daysPerSeason = b
                    .comment("Number of days in every season.")
                    .defineInRange("daysPerSeason", 31, 1, 100_000);
            // With the defaults of 31 days per season and 24000 ticks per day, a season spans
            // 744000 ticks.
            ticksPerDay = b
                    .comment("Ticks per calendar day. 24000 = one Minecraft day.")
                    .defineInRange("ticksPerDay", 24000, 1, 1_000_000);
            startYear = b
                    .comment("The year the calendar starts counting from.")
                    .defineInRange("startYear", 1, 0, 1_000_000);
            // Each sub-season bound is range-checked on its own. With the defaults and inclusive
            // ends, days 1-10 are Early, 11-21 Mid and 22-31 Late.
            subSeasonEarlyEnd = b
                    .comment("Last day (inclusive) of the Early sub-season.")
                    .defineInRange("subSeasonEarlyEnd", 10, 1, 100_000);
            subSeasonMidEnd = b
                    .comment("Last day (inclusive) of the Mid sub-season. Days after this are Late.")
                    .defineInRange("subSeasonMidEnd", 21, 1, 100_000);
            // Each list element is checked only for being a String; the default holds just the
            // overworld id.
            seasonalDimensions = b
                    .comment("Dimensions that follow the seasons. Dimensions not listed ignore seasons entirely.")
                    .defineList("seasonalDimensions", List.of("minecraft:overworld"), o -> o instanceof String);

            b.pop();

            b.comment("Seasonal weather, set per season with \"weather\" in its datapack JSON.").push("weather");

            // The comment is passed as a string array, so it is written as two lines in the config
            // file.
            seasonalWeather = b
                    .comment(new String[]{
                            "Apply each season's weather (e.g. snow all winter) in the seasonal dimensions. While a",
                            "season forces its weather, /weather is overridden; set doWeatherCycle false to lock it instead."
                    })
                    .define("enabled", true);

            b.pop();

            b.comment("Seasonal crops: growth gating and withering driven by datapack data.")
                    .push("seasonalCrops");

            seasonalCropsEnabled = b
                    .comment("Master switch. When false, no crop is ever gated regardless of loaded data.")
                    .define("enabled", true);
            // The range is 0..1, so as a multiplier it can only lower the chance; the default 0.25
            // turns a 40% chance into 10%.
            slowFactor = b
                    .comment("Growth-chance multiplier applied to crops with the 'slow' out-of-season rule.")
                    .defineInRange("slowFactor", 0.25D, 0.0D, 1.0D);
            witherDropsSeed = b
                    .comment("Whether a crop that withers drops its seed.")
                    .define("witherDropsSeed", false);
            // checkAt labels crops without a datapack entry as "default" rather than printing this
            // value.
            defaultRule = b
                    .comment("Out-of-season rule for crops that have no datapack entry and do not define their own.")
                    .defineEnum("defaultRule", OutOfSeasonRule.NONE);

            b.pop();

            b.comment("Day-change chat notifications.").push("notifications");

            chatNotifications = b
                    .comment("Announce the day's calendar events in chat when the day changes.")
                    .define("chatNotifications", true);
            // Stored under the key leadDays inside the notifications section, not under the
            // field's name.
            notificationLeadDays = b
                    .comment("Also announce events up to this many days ahead (0 = today only).")
                    .defineInRange("leadDays", 3, 0, 100);

            b.pop();

            b.comment("Calendar event editing.").push("events");

            eventEditPermission = b
                    .comment("Who may create/edit/delete events: OWNER_ONLY (own events; world events op-only), OP, or ALL.")
                    .defineEnum("eventEditPermission", EditPermission.OWNER_ONLY);

            // This pop closes events. Every push in this constructor has its pop, leaving the
            // builder at the root when configure finishes the spec.
            b.pop();
        }
    }
}
