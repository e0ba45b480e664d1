// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.Level): plain host for running the mod here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;

/** A dimension: blocks by position (air elsewhere), entities, times, weather data and game rules. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final PrimaryLevelData levelData = new PrimaryLevelData();
    private final GameRules gameRules = new GameRules();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Any position, even outside the build height, gives plain air, where the game gives void
        // air outside that height.
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /** setBlock (flags as in the game: 1 update neighbours, 2 send to clients; unused here) */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        return old != state;
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    /** getLevelData */
    public LevelData m_6106_() {
        return levelData;
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    /** getServer: null on a client level */
    public MinecraftServer m_7654_() {
        return null;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public Biome getBiome(BlockPos pos) {
        return Biome.PLAINS;
    }

    public boolean isRaining() {
        // Reads the stored flag directly, unlike the game, which checks that the rain level is
        // above 0.2.
        return levelData.m_6533_();
    }

    /** Rain falls on this column (the mod's LevelWeatherMixin post-processes this). */
    public boolean isRainingAt(BlockPos pos) {
        // Skips the game's checks that the column sees the sky and that no motion-blocking block
        // stands above pos.
        return isRaining() && getBiome(pos).getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }
}
