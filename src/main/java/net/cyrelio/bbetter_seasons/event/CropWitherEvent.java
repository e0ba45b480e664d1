/*
 * Event payload for the Forge bus holding the level, position and block state given at
 * construction; the @Cancelable annotation lets a listener cancel it.
 */
package net.cyrelio.bbetter_seasons.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired before an out-of-season crop withers. Cancelling it leaves the crop as it is.
 */
@Cancelable
public class CropWitherEvent extends Event {

    /**
     * All three are fixed at construction; getState returns the state captured then and does not
     * read the level again.
     */
    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockState state;

    public CropWitherEvent(ServerLevel level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public ServerLevel getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }
}
