// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Block): plain host for running the mod here.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    private List<BlockState> states;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** How many states the block has (crops: one per age). */
    public int stateCount() {
        return 1;
    }

    public List<BlockState> states() {
        if (states == null) {
            List<BlockState> list = new ArrayList<>();
            for (int i = 0; i < stateCount(); i++) list.add(new BlockState(this, i));
            states = List.copyOf(list);
        }
        return states;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return states().get(0);
    }

    /** asItem: the item that places this block, or air */
    public Item m_5456_() {
        return Item.byBlock(this);
    }

    public boolean isAir() {
        // Only Blocks.AIR counts, where the game also counts cave air and void air as air.
        return this == Blocks.AIR;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256975_.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName */
    public MutableComponent m_49954_() {
        return Component.m_237115_(getDescriptionId());
    }

    /** getShape: the outline shape (full cube unless overridden) */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return VoxelShape.BLOCK;
    }

    /** box: a shape given in sixteenths of a block */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** popResource: drop the stack as an item entity at the block */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Drops whatever the doTileDrops rule says, and exactly at the block centre, unlike the
        // game, which checks that rule and scatters the item a little around the centre.
        if (level.f_46443_ || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    /** use: a player right-clicks the block */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos) {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256975_.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
