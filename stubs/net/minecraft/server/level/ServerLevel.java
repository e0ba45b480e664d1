// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerLevel): plain host for running the mod here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, CompoundTag> storedData) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(storedData);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** One tick: times advance, weather clocks run. */
    public void tick() {
        gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) dayTime++;
        advanceWeatherCycle();
    }

    private void advanceWeatherCycle() {
        if (!m_46469_().m_46207_(GameRules.f_46150_)) return;
        int clear = levelData.m_6537_();
        int thunderTime = levelData.getThunderTime();
        int rainTime = levelData.m_6531_();
        boolean thundering = levelData.m_6534_();
        boolean raining = levelData.m_6533_();
        if (clear > 0) {
            clear--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
        } else {
            if (thunderTime > 0) {
                if (--thunderTime == 0) thundering = !thundering;
            } else {
                thunderTime = thundering ? 3600 + f_46441_.nextInt(12000) : 12000 + f_46441_.nextInt(168000);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) raining = !raining;
            } else {
                rainTime = raining ? 12000 + f_46441_.nextInt(12000) : 12000 + f_46441_.nextInt(168000);
            }
        }
        // Only these clocks and flags change; the game also moves the rain and thunder levels and
        // sends weather updates.
        levelData.m_6393_(clear);
        levelData.setThunderTime(thunderTime);
        levelData.m_6399_(rainTime);
        levelData.m_5557_(thundering);
        levelData.m_5565_(raining);
    }

    /** The game's per-chunk tick: each randomly ticking block gets a random tick with chance speed/4096. */
    public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
        // Unlike the game, which picks randomTickSpeed random spots per 16-block section and also
        // runs lightning, snow and ice checks, this rolls once per stored block.
        for (BlockPos pos : List.copyOf(getBlocks().keySet())) {
            if (chunk.contains(pos) && f_46441_.nextInt(4096) < randomTickSpeed) randomGrowthTick(pos);
        }
    }

    /** A random tick of the block at pos (crops: CropGrowEvent.Pre, then one age unless DENY). */
    public void randomGrowthTick(BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60734_().isRandomlyTicking(state)) state.m_60734_().randomTick(state, this, pos);
    }

    /** Bone meal used by the player on pos: BonemealEvent first (cancelled: nothing); true when it was used up. */
    public boolean bonemeal(BlockPos pos, Player player) {
        BlockState state = m_8055_(pos);
        ItemStack stack = player != null ? player.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
        BonemealEvent event = new BonemealEvent(player, this, pos, state, stack);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // No bone meal is taken from the stack here, even on true, whereas the game's bone meal
        // use shrinks it by one.
        if (event.getResult() == Event.Result.ALLOW) return true;
        if (!(state.m_60734_() instanceof CropBlock crop) || !crop.isValidBonemealTarget(state)) return false;
        crop.performBonemeal(this, pos, state);
        return true;
    }

    /** The items lying in this level (dropped with Block.popResource). */
    public List<ItemStack> drops() {
        List<ItemStack> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ItemEntity item) out.add(item.getItem());
        return out;
    }
}
