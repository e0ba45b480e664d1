// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.CropBlock): plain host for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

/** A crop with ages 0..7: a random tick grows it one age unless CropGrowEvent.Pre answers DENY. */
public class CropBlock extends BushBlock {
    public static final int MAX_AGE = 7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public int stateCount() {
        return getMaxAge() + 1;
    }

    public int getMaxAge() {
        return MAX_AGE;
    }

    public int getAge(BlockState state) {
        return state.age();
    }

    public BlockState getStateForAge(int age) {
        return states().get(Math.max(0, Math.min(age, getMaxAge())));
    }

    public boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos) {
        // Every tick that is not denied grows the crop, unlike the game, which needs light level 9
        // above, grows only by chance, and posts CropGrowEvent.Post afterwards.
        if (isMaxAge(state)) return;
        BlockEvent.CropGrowEvent.Pre event = new BlockEvent.CropGrowEvent.Pre(level, pos, state);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return;
        level.m_7731_(pos, getStateForAge(getAge(state) + 1), 2);
    }

    public boolean isValidBonemealTarget(BlockState state) {
        return !isMaxAge(state);
    }

    /** Bone meal adds 2 to 5 ages. */
    public void performBonemeal(ServerLevel level, BlockPos pos, BlockState state) {
        int bonus = 2 + level.f_46441_.nextInt(4);
        level.m_7731_(pos, getStateForAge(getAge(state) + bonus), 2);
    }
}
