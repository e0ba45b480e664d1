// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.coordinates.BlockPosArgument): plain host for running the mod here.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** "x y z" block coordinates; "~" or "~n" is relative to the source's position. */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));
    private static final SimpleCommandExceptionType OUT_OF_WORLD =
            new SimpleCommandExceptionType(new LiteralMessage("That position is out of the world"));

    /** Each axis: an offset, relative to the source position or absolute. */
    public record Coordinates(double[] values, boolean[] relative) {
        public BlockPos resolve(Vec3 origin) {
            double[] o = {origin.x, origin.y, origin.z};
            int[] r = new int[3];
            for (int a = 0; a < 3; a++) r[a] = (int) Math.floor(relative[a] ? o[a] + values[a] : values[a]);
            return new BlockPos(r[0], r[1], r[2]);
        }
    }

    /** blockPos */
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** getLoadedBlockPos: the parsed position, resolved against the source; must lie in the world's height */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, Coordinates.class).resolve(context.getSource().getPosition());
        // Minecraft also throws when the position's chunk is not loaded and takes the bounds from
        // the level; this stub checks only a fixed Y range.
        if (pos.getY() < -64 || pos.getY() > 319) throw OUT_OF_WORLD.create();
        return pos;
    }

    private static CommandSyntaxException incomplete(StringReader reader) {
        return new CommandSyntaxException(INCOMPLETE, new LiteralMessage("Incomplete (expected 3 coordinates)"),
                reader.getString(), reader.getCursor());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int a = 0; a < 3; a++) {
            if (a > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw incomplete(reader);
                reader.skip();
            }
            if (!reader.canRead()) throw incomplete(reader);
            // Unlike Minecraft, local "^" coordinates aren't parsed here, so a "^" makes readInt
            // throw.
            if (reader.peek() == '~') {
                reader.skip();
                relative[a] = true;
                values[a] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
            } else {
                values[a] = reader.readInt();
            }
        }
        return new Coordinates(values, relative);
    }
}
