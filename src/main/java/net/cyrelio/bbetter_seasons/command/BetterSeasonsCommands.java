/*
 * Builds the `/calendar` and `/season` Brigadier command trees, which read and move the server
 * calendar and inspect a crop block's seasonal status. Every query and set handler first gets the
 * CalendarManager through manager(), which turns a missing manager into a command error. The set
 * handlers read the current date, replace one part (year, season index or day), and write the
 * whole date back as an absolute day through toAbsDay and setAbsDay. announceSet then reports the
 * date the manager now holds. Season names are resolved against the manager's season list, whose
 * order gives each season's index. The check branch finds a block by position or by a ray from the
 * player, and merges registry data with BetterSeasonsAPI answers into one feedback message.
 */
package net.cyrelio.bbetter_seasons.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.StringJoiner;

import net.cyrelio.bbetter_seasons.api.BetterSeasonsAPI;
import net.cyrelio.bbetter_seasons.calendar.CalendarDate;
import net.cyrelio.bbetter_seasons.calendar.CalendarManager;
import net.cyrelio.bbetter_seasons.calendar.Season;
import net.cyrelio.bbetter_seasons.seasonal.ISeasonalCrop;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * {@code /calendar} and {@code /season} -- query the date and time-travel through the
 * calendar, plus an inspector ("check") that explains the seasonal state of a crop.
 *
 * <p>Set subcommands need op level 2.
 */
public class BetterSeasonsCommands {

    /**
     * Thrown by manager() when CalendarManager.get() returns null, so every query and set form
     * fails with this one translated message.
     */
    private static final SimpleCommandExceptionType NO_CALENDAR =
            new SimpleCommandExceptionType(Component.m_237115_("commands.bbetter_seasons.unavailable"));

    /**
     * Each season is suggested twice, once as its full id and once as the bare path. These are the
     * two forms resolveSeason accepts. The full id is quoted, as a string argument reads ':' only
     * within quotes.
     */
    private static final SuggestionProvider<CommandSourceStack> SEASON_SUGGESTIONS = (ctx, builder) -> {
        // A null manager yields no suggestions and no error; the command itself still fails later
        // in manager() when run.
        CalendarManager mgr = CalendarManager.get();
        if (mgr != null) {
            for (Season season : mgr.seasons()) {
                builder.suggest("\"" + season.id() + "\"");
                builder.suggest(season.id().m_135815_());
            }
        }
        return builder.buildFuture();
    };

    /**
     * Both roots are built fresh on each call; the only object they share is the static
     * SEASON_SUGGESTIONS provider.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(calendar());
        dispatcher.register(season());
    }

    /**
     * The bare `/calendar` and `/calendar query` both run query, so they print the same text. The
     * requires check sits on the set node, so it covers all three set forms under it. Day
     * arguments have a minimum of 1, while year arguments take any int, negative values included.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> calendar() {
        return Commands.m_82127_("calendar")
                .executes(BetterSeasonsCommands::query)
                .then(Commands.m_82127_("query").executes(BetterSeasonsCommands::query))
                .then(Commands.m_82127_("set")
                        .requires(src -> src.m_6761_(2))
                        // /calendar set year <n>
                        .then(Commands.m_82127_("year")
                                .then(Commands.m_82129_("year", IntegerArgumentType.integer())
                                        .executes(BetterSeasonsCommands::setYear)))
                        // /calendar set day <d>
                        .then(Commands.m_82127_("day")
                                .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                        .executes(BetterSeasonsCommands::setDay)))
                        // /calendar set <year> <season> <day>; its argument needs a name apart from
                        // the "year" literal above, or the dispatcher merges the two nodes.
                        .then(Commands.m_82129_("date_year", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("season", StringArgumentType.string())
                                        .suggests(SEASON_SUGGESTIONS)
                                        .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                                .executes(BetterSeasonsCommands::setDate)))));
    }

    /**
     * Querying mirrors `/calendar`, and `/season set` changes only the season index. The check
     * branch hangs off the root rather than off set, so it has no permission requirement.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> season() {
        return Commands.m_82127_("season")
                .executes(BetterSeasonsCommands::query)
                .then(Commands.m_82127_("query").executes(BetterSeasonsCommands::query))
                .then(Commands.m_82127_("set")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("season", StringArgumentType.string())
                                .suggests(SEASON_SUGGESTIONS)
                                .executes(BetterSeasonsCommands::setSeason)))
                // /season check [pos] -- explain the seasonal state of a crop block.
                .then(Commands.m_82127_("check")
                        .executes(BetterSeasonsCommands::checkLookTarget)
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> checkAt(ctx, BlockPosArgument.m_118242_(ctx, "pos")))));
    }

    /** Inspect what {@code /season check} reports for the block the player is looking at. */
    private static int checkLookTarget(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        Vec3 eye = player.m_20299_(1.0F);
        // The clip's end point is the start point plus twenty times the vector from m_20252_, so
        // the reach follows that vector's length.
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(20.0D));
        // OUTLINE clips against block outline shapes and Fluid.NONE ignores fluids, so a crop seen
        // through water is still hit.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // A MISS means the ray reached its end without hitting a block; this is reported as an
        // error rather than checking whatever block sits at the end point.
        if (hit.m_6662_() == HitResult.Type.MISS) {
            throw new SimpleCommandExceptionType(
                    Component.m_237115_("commands.bbetter_seasons.check.no_target"))
                    .create();
        }
        return checkAt(ctx, hit.m_82425_());
    }

    /** Report how the game treats the block at {@code pos} with respect to the season. */
    private static int checkAt(CommandContext<CommandSourceStack> ctx, BlockPos pos) {
        ServerLevel level = ctx.getSource().m_81372_();
        BlockState state = level.m_8055_(pos);
        // A block counts as seasonal if it has a registry entry or its class implements
        // ISeasonalCrop. Only when it has neither does the command stop early with not_seasonal
        // and return 0.
        SeasonalCropInfo info = SeasonalCropRegistry.getForBlock(state.m_60734_());
        boolean codeDefined = state.m_60734_() instanceof ISeasonalCrop;
        if (info == null && !codeDefined) {
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "commands.bbetter_seasons.check.not_seasonal", state.m_60734_().m_49954_()), false);
            return 0;
        }

        // These three answers come from BetterSeasonsAPI, not from info, so they are also computed
        // for a code-defined crop that has no registry entry.
        boolean inSeason = BetterSeasonsAPI.isInSeason(level, pos, state);
        boolean canGrow = BetterSeasonsAPI.canGrow(level, pos, state);
        float modifier = BetterSeasonsAPI.getGrowthModifier(level, pos, state);

        StringJoiner seasonNames = new StringJoiner(", ");
        CalendarManager mgr = CalendarManager.get();
        // Names are gathered in the manager's season order, not the order of info.seasons(), and
        // ids with no loaded season are skipped. A null info, an empty season set, a missing
        // manager or no matching ids all leave the joiner empty, which prints as "all".
        if (info != null && !info.seasons().isEmpty() && mgr != null) {
            for (Season season : mgr.seasons()) {
                if (info.seasons().contains(season.id())) {
                    seasonNames.add(season.displayName().getString());
                }
            }
        }
        String grows = seasonNames.length() > 0 ? seasonNames.toString() : "all";
        // With no registry entry the rule shows as "default", even for an ISeasonalCrop block.
        // Otherwise the enum name is lower-cased, e.g. NONE prints as "none".
        String rule = info != null ? info.rule().name().toLowerCase() : "default";

        // The modifier is rounded to two decimals, e.g. 0.25 prints as 0.25 and 1 as 1.00.
        ctx.getSource().m_288197_(() -> Component.m_237110_("commands.bbetter_seasons.check.result",
                        state.m_60734_().m_49954_(), grows,
                        inSeason ? "yes" : "no", canGrow ? "yes" : "no",
                        String.format("%.2f", modifier), rule),
                false);
        // The result is 1 only when the block is in season, so the command's return value reports
        // the in-season answer.
        return inSeason ? 1 : 0;
    }

    // ------------------------------------------------------------------------

    private static CalendarManager manager() throws CommandSyntaxException {
        // Every query and set handler comes through here, so the null check lives in one place.
        CalendarManager mgr = CalendarManager.get();
        if (mgr == null) {
            throw NO_CALENDAR.create();
        }
        return mgr;
    }

    private static int query(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CalendarManager mgr = manager();
        // The date is read once before the message lambda is built. Passing false here differs
        // from announceSet, which passes true.
        CalendarDate date = mgr.currentDate();
        ctx.getSource().m_288197_(() ->
                Component.m_237110_("commands.bbetter_seasons.calendar.query", date.describe(mgr.seasons())),
                false);
        return 1;
    }

    private static int setDate(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CalendarManager mgr = manager();
        int year = IntegerArgumentType.getInteger(ctx, "date_year");
        int seasonIndex = resolveSeason(mgr, StringArgumentType.getString(ctx, "season"));
        int day = IntegerArgumentType.getInteger(ctx, "day");

        // Brigadier already rejects days below 1. The upper bound depends on the configured season
        // length, so it is checked here: with 31 days per season, day 32 fails and the message
        // carries 31.
        if (day > mgr.daysPerSeason()) {
            throw new SimpleCommandExceptionType(Component.m_237110_(
                    "commands.bbetter_seasons.day_out_of_range", mgr.daysPerSeason())).create();
        }
        // All three parts come from the arguments, so nothing of the current date carries over.
        mgr.setAbsDay(mgr.toAbsDay(year, seasonIndex, day));
        return announceSet(ctx, mgr);
    }

    private static int setSeason(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CalendarManager mgr = manager();
        int seasonIndex = resolveSeason(mgr, StringArgumentType.getString(ctx, "season"));
        CalendarDate current = mgr.currentDate();
        // Year and day come from the current date, so only the season moves: year 3, season 0, day
        // 12 set to season index 2 becomes year 3, season 2, day 12.
        mgr.setAbsDay(mgr.toAbsDay(current.year(), seasonIndex, current.day()));
        return announceSet(ctx, mgr);
    }

    private static int setYear(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CalendarManager mgr = manager();
        int year = IntegerArgumentType.getInteger(ctx, "year");
        CalendarDate current = mgr.currentDate();
        // Only the year changes; season index and day come from the current date. Any int is
        // accepted, since the argument has no bounds.
        mgr.setAbsDay(mgr.toAbsDay(year, current.seasonIndex(), current.day()));
        return announceSet(ctx, mgr);
    }

    private static int setDay(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CalendarManager mgr = manager();
        int day = IntegerArgumentType.getInteger(ctx, "day");
        // Same upper-bound check as setDate, needed because the argument only enforces a minimum
        // of 1.
        if (day > mgr.daysPerSeason()) {
            throw new SimpleCommandExceptionType(Component.m_237110_(
                    "commands.bbetter_seasons.day_out_of_range", mgr.daysPerSeason())).create();
        }
        CalendarDate current = mgr.currentDate();
        mgr.setAbsDay(mgr.toAbsDay(current.year(), current.seasonIndex(), day));
        return announceSet(ctx, mgr);
    }

    /** Broadcast the new date after a {@code /calendar set} or {@code /season set} (admin action, so shown to ops). */
    private static int announceSet(CommandContext<CommandSourceStack> ctx, CalendarManager mgr) {
        // The date is read back after setAbsDay instead of echoing the inputs, so the message
        // shows what the manager stored.
        CalendarDate date = mgr.currentDate();
        ctx.getSource().m_288197_(() ->
                Component.m_237110_("commands.bbetter_seasons.set", date.describe(mgr.seasons())), true);
        return 1;
    }

    /** Resolve "winter" or "bbetter_seasons:winter" to an index, or throw a friendly error. */
    private static int resolveSeason(CalendarManager mgr, String input) throws CommandSyntaxException {
        List<Season> seasons = mgr.seasons();
        // Matching is case-insensitive, against the full id string first and then the path, and
        // the first season in list order wins. If a:winter and b:winter both exist, "winter" picks
        // whichever comes first.
        for (int i = 0; i < seasons.size(); i++) {
            Season season = seasons.get(i);
            if (season.id().toString().equalsIgnoreCase(input)
                    || season.id().m_135815_().equalsIgnoreCase(input)) {
                return i;
            }
        }
        // Input matching no season becomes a command error that names the input.
        throw new SimpleCommandExceptionType(Component.m_237110_(
                "commands.bbetter_seasons.unknown_season", input)).create();
    }
}
