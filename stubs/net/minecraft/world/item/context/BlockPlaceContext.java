// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = player.level();
        // Always steps off the hit face, and canPlace accepts only air, while the game can place
        // into a replaceable clicked block.
        this.clickedPos = hit.getBlockPos().relative(hit.getDirection());
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public boolean canPlace() {
        return level.getBlockState(clickedPos).is(Blocks.AIR);
    }
}
