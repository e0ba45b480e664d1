package net.cyrelio.bbetter_seasons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.cyrelio.bbetter_seasons.client.ClientSeasonal;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.cyrelio.bbetter_seasons.seasonal.OutOfSeasonRule;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 7: data-pack crop rules, written into a temporary pack and applied with /reload. */
class Job07CropRulesTest {
    /**
     * Root of the temporary pack; start creates it and every write resolves under its data folder.
     */
    static Path pack;
    /**
     * The one host shared by both tests; start creates it from the temporary pack.
     */
    static ExampleHost h;
    /**
     * An unclosed JSON prefix that targets wheat with summer as its only season. Each use appends
     * the remaining fields and the closing brace, e.g. WHEAT + "\"out_of_season\":\"stop\"}".
     */
    static final String WHEAT = "{\"targets\":[\"minecraft:wheat\"],\"seasons\":[\"bbetter_seasons:summer\"],";

    @BeforeAll static void start() throws IOException {
        pack = Files.createTempDirectory("s2-croppack");
        // The tag is written before the host starts, so it is present at the first load; it makes
        // dirt an exempt soil for the grow(1, "minecraft:dirt") check.
        write("bbetter_seasons/tags/blocks/ignores_seasons.json", "{\"values\":[\"minecraft:dirt\"]}");
        h = TestHost.fresh(pack);
    }

    @AfterAll static void restore() { TestHost.fresh(TestHost.pack("crops")); }

    /**
     * Resolves path under pack/data, creates any missing folders and overwrites an existing file.
     */
    static void write(String path, String json) throws IOException {
        Path f = pack.resolve("data").resolve(path);
        Files.createDirectories(f.getParent());
        Files.writeString(f, json);
    }

    /** Replaces the pack's crop files (c0.json, c1.json, ... or the given names) and reloads. */
    static void rules(String... files) throws IOException {
        Path dir = pack.resolve("data/s2/seasonal/crops");
        // Deletes the previous crop files first so that rules from an earlier step cannot linger.
        // The directory check covers the first call, when the folder does not exist yet.
        if (Files.isDirectory(dir)) try (var l = Files.list(dir)) { for (Path p : l.toList()) Files.delete(p); }
        for (int i = 0; i < files.length; i++) {
            // Splitting at the first '=' only leaves the JSON after it whole. "a_items={...}"
            // becomes a_items.json, and a bare "{...}" at index 0 becomes c0.json.
            String[] nf = files[i].split("=", 2);
            write("s2/seasonal/crops/" + (nf.length == 2 ? nf[0] : "c" + i) + ".json", nf[nf.length - 1]);
        }
        // The registry only sees the new files after this reload.
        h.run("reload");
    }

    /** Plants wheat at x on the soil and runs one growth tick; returns what the host shows. */
    static String grow(int x, String soil) {
        // Soil goes at y 0 and wheat at y 1 above it; the first output line of grow reads like
        // "minecraft:wheat age 1".
        h.run("setblock " + x + " 0 0 " + soil);
        h.run("setblock " + x + " 1 0 minecraft:wheat");
        return h.run("grow " + x + " 1 0").get(0);
    }

    static int grownOf(int n) {
        // Reseeding with 42 makes each batch of n ticks repeat the same random rolls, so the
        // counted totals are stable from run to run.
        h.server.m_129783_().f_46441_.setSeed(42);
        int grown = 0;
        // Each call replants fresh wheat at age 0, so every "age 1" result is one successful
        // growth tick.
        for (int i = 0; i < n; i++) if (grow(0, "minecraft:farmland").endsWith("age 1")) grown++;
        return grown;
    }

    static Block block(String id) { return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)); }

    static Item item(String id) { return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)); }

    static ResourceLocation s(String name) { return new ResourceLocation("bbetter_seasons", name); }

    @Test
    void outOfSeasonRulesGateGrowthTicksAndBoneMeal() throws IOException {
        ServerLevel ow = h.server.m_129783_();
        // Spring is out of season for the summer-only wheat rules below.
        h.run("/season set spring");
        rules(WHEAT + "\"out_of_season\":\"wither\"}");
        BetterSeasonsConfig.SERVER.witherDropsSeed.set(true);
        try {
            // Under wither, the crop is replaced by a withered crop at age 0, and with
            // witherDropsSeed on, wheat seeds are dropped.
            assertEquals("bbetter_seasons:withered_crop age 0", grow(0, "minecraft:farmland"));
            assertTrue(ow.drops().stream().anyMatch(st -> st.m_41720_() == item("wheat_seeds")));
        } finally {
            BetterSeasonsConfig.SERVER.witherDropsSeed.set(false);
        }
        // The wheat is replanted because the withered crop replaced it; bone meal out of season is
        // refused and leaves the crop at age 0.
        h.run("setblock 0 1 0 minecraft:wheat");
        assertEquals("refused: minecraft:wheat age 0", h.run("bonemeal 0 1 0").get(0));
        rules(WHEAT + "\"out_of_season\":\"stop\"}");
        // Under stop, the growth tick leaves the wheat at age 0.
        assertEquals("minecraft:wheat age 0", grow(0, "minecraft:farmland"));
        assertEquals("refused: minecraft:wheat age 0", h.run("bonemeal 0 1 0").get(0));
        // exempt: a soil in bbetter_seasons:ignores_seasons, a dimension not in seasonalDimensions, gating off
        assertEquals("minecraft:wheat age 1", grow(1, "minecraft:dirt"));
        ServerLevel nether = h.server.getLevel(Level.NETHER);
        BlockPos p = new BlockPos(0, 1, 0);
        // The wheat is placed and ticked directly in the nether; age 1 shows the rule does not
        // reach that dimension.
        nether.m_7731_(p, block("minecraft:wheat").m_49966_(), 3);
        nether.randomGrowthTick(p);
        assertEquals(1, nether.m_8055_(p).age());
        // The finally block turns gating back on so the slow and growth checks that follow still
        // apply.
        BetterSeasonsConfig.SERVER.seasonalCropsEnabled.set(false);
        try {
            assertEquals("minecraft:wheat age 1", grow(0, "minecraft:farmland"));
        } finally {
            BetterSeasonsConfig.SERVER.seasonalCropsEnabled.set(true);
        }
        rules(WHEAT + "\"out_of_season\":\"slow\"}");
        // Under slow, 400 ticks at a factor of 0.25 expect about 100 growths; the bounds 60 to 140
        // leave room for the random rolls.
        int slow = grownOf(400); // slowFactor 0.25
        assertTrue(slow > 60 && slow < 140, "slow grew " + slow);
        // Slow still allows bone meal: the reply names the block instead of starting with
        // "refused:".
        assertTrue(h.run("bonemeal 0 1 0").get(0).startsWith("minecraft:wheat"));
        // The growth map applies in season: in summer, 400 ticks × 0.5 expect about 200 growths,
        // within 150 to 250.
        rules(WHEAT + "\"growth\":{\"bbetter_seasons:summer\":0.5}}");
        h.run("/season set summer");
        int half = grownOf(400);
        assertTrue(half > 150 && half < 250, "in-season 0.5 grew " + half);
    }

    @Test
    void ruleFilesParseTargetsSeasonsAndPrecedence() throws IOException {
        // The file names set the load order a_items, a_tag, b, c, d_bad. a_tag's #minecraft:crops
        // covers both wheat and carrots, and b later overrides wheat. Upper-case "STOP" still
        // parses, c's "bogus" rule falls back, and d_bad's peak is rejected, so that whole file is
        // skipped.
        rules("a_items={\"targets\":[\"item:minecraft:wheat_seeds\"],\"seasons\":\"bbetter_seasons:autumn\"}",
                "a_tag={\"targets\":[\"#minecraft:crops\"],\"seasons\":[\"s2:nope\"],\"out_of_season\":\"wither\"}",
                "b=" + WHEAT.replace("summer\"]", "summer\",\"s2:nope\"]") + "\"out_of_season\":\"STOP\"}",
                "c={\"targets\":[\"item:minecraft:carrot\"],\"seasons\":[\"bbetter_seasons:winter\",\"all\"],\"out_of_season\":\"bogus\"}",
                "d_bad={\"targets\":[\"minecraft:carrots\"],\"seasons\":\"bbetter_seasons:winter\",\"peak\":{\"season\":\"x:y\",\"sub_season\":\"noon\"}}");
        SeasonalCropInfo wheat = SeasonalCropRegistry.getForBlock(block("minecraft:wheat"));
        // b's unknown s2:nope is dropped and only summer is kept.
        assertEquals(Set.of(s("summer")), wheat.seasons()); // unknown id dropped, later file wins the block
        assertEquals(OutOfSeasonRule.STOP, wheat.rule());
        // an item target wins over the block-derived item, even from an earlier file
        Item seeds = item("wheat_seeds");
        assertEquals(Set.of(s("autumn")), SeasonalCropRegistry.getForItem(seeds).seasons());
        assertEquals(Set.of(s("autumn")), ClientSeasonal.getForItem(seeds).seasons());
        SeasonalCropInfo carrots = SeasonalCropRegistry.getForBlock(block("minecraft:carrots"));
        // Carrots keep a_tag's rule, whose only season is unknown, which leaves the set empty.
        assertEquals(Set.of(), carrots.seasons()); // only unknown seasons: every season; d_bad skipped
        assertEquals(OutOfSeasonRule.WITHER, carrots.rule());
        SeasonalCropInfo carrot = SeasonalCropRegistry.getForItem(item("carrot"));
        assertTrue(carrot.growsEverySeason()); // "all" among ids
        assertEquals(OutOfSeasonRule.NONE, carrot.rule()); // unknown rule name
        // two files naming one block: its item follows the block's last rule
        rules(WHEAT + "\"out_of_season\":\"stop\"}", WHEAT.replace("summer", "autumn") + "\"out_of_season\":\"wither\"}");
        // assertSame shows that the item lookup returns the very same info object as the block's
        // last rule.
        assertSame(SeasonalCropRegistry.getForBlock(block("minecraft:wheat")), SeasonalCropRegistry.getForItem(seeds));
        // a registered ISeasonalCrop with no rule sends its defaults, but not over its item's own entry
        Job21PublicApiTest.OwnCrop own = new Job21PublicApiTest.OwnCrop();
        ResourceLocation ownId = new ResourceLocation("s2", "own_crop");
        // Registers a crop block and its BlockItem under s2:own_crop. The rule targets only the
        // item, so the client's item lookup must show the rule's autumn and not the crop's own
        // defaults.
        BuiltInRegistries.f_256975_.register(ownId, own);
        Item ownSeed = BuiltInRegistries.f_257033_.register(ownId, new BlockItem(own, new Item.Properties()));
        rules("{\"targets\":[\"item:s2:own_crop\"],\"seasons\":[\"bbetter_seasons:autumn\"]}");
        assertEquals(Set.of(s("autumn")), ClientSeasonal.getForItem(ownSeed).seasons());
        // peak: growth 0 in early summer denies every tick there, mid summer grows
        rules(WHEAT.replace("[\"bbetter_seasons:summer\"]", "\"ALL\"")
                + "\"peak\":{\"season\":\"bbetter_seasons:summer\",\"sub_season\":\"early\",\"growth\":0}}");
        // Day 5 of summer in year 1 falls in early summer, where growth 0 denies the tick; day 15
        // falls in mid summer, where the wheat reaches age 1.
        h.run("/calendar set 1 summer 5");
        assertEquals("minecraft:wheat age 0", grow(0, "minecraft:farmland"));
        h.run("/calendar set 1 summer 15");
        assertEquals("minecraft:wheat age 1", grow(0, "minecraft:farmland"));
    }
}
