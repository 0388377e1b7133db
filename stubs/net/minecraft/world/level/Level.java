// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public static final Identifier OVERWORLD = Identifier.fromNamespaceAndPath("minecraft", "overworld");
    public static final Identifier NETHER = Identifier.fromNamespaceAndPath("minecraft", "the_nether");

    // The face a ray enters through, by axis (x, y, z) and by the ray going down or up it.
    private static final Direction[][] ENTERED_FACES = {
            {Direction.EAST, Direction.WEST},
            {Direction.UP, Direction.DOWN},
            {Direction.SOUTH, Direction.NORTH}
    };

    private final Identifier dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(Identifier dimension) {
        this.dimension = dimension;
    }

    public Identifier dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        // Fixed; server levels in the game give false.
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, new BlockState(Blocks.AIR, 0));
    }

    // (host)
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    // Walks the ray block by block from its start and returns the first block that is not air.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from();
        Vec3 ray = context.to().add(from.scale(-1));
        double[] start = {from.x(), from.y(), from.z()};
        double[] length = {ray.x(), ray.y(), ray.z()};
        int[] cell = new int[3];
        int[] step = new int[3];
        // On each axis: the part of the ray covered at the next block, and the part per block.
        double[] next = new double[3];
        double[] perBlock = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = length[axis] > 0 ? 1 : -1;
            perBlock[axis] = Math.abs(1 / length[axis]);
            double toEdge = length[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = length[axis] == 0 ? Double.POSITIVE_INFINITY : toEdge * perBlock[axis];
        }
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double covered = next[axis];
            if (covered > 1) {
                return new BlockHitResult(context.to(), null, null);
            }
            // Unlike the game, the start block is never tested.
            cell[axis] += step[axis];
            next[axis] += perBlock[axis];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            // Any non-air block counts as a full cube here, unlike the game.
            if (!getBlockState(pos).is(Blocks.AIR)) {
                Direction face = ENTERED_FACES[axis][step[axis] > 0 ? 1 : 0];
                return new BlockHitResult(from.add(ray.scale(covered)), face, pos);
            }
        }
    }
}
