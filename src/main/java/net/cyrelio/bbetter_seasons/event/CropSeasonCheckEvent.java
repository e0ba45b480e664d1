package net.cyrelio.bbetter_seasons.event;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired to ask whether a crop can advance growth right now, given its block state and the
 * active season. A listener can decide via {@link #setResult}.
 */
@Event.HasResult
public class CropSeasonCheckEvent extends Event {

    private final Level level;
    private final BlockPos pos;
    private final BlockState state;
    private final ResourceLocation currentSeason;

    /**
     * Every value is fixed at construction. Apart from the result set by a listener, the event
     * cannot be changed.
     */
    public CropSeasonCheckEvent(Level level, BlockPos pos, BlockState state, ResourceLocation currentSeason) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.currentSeason = currentSeason;
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }
    /** Id of the current season. */
    public ResourceLocation getCurrentSeason() { return currentSeason; }
}
