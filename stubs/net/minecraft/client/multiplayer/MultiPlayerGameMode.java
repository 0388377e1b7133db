// Stand-in for Minecraft, for this mod's calls alone.
// The game's rules for using an item on a block, after Fabric API's UseBlockCallback.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }

        ItemStack stack = player.getItemInHand(hand);
        BlockState clicked = level.getBlockState(hit.getBlockPos());
        if (clicked.is(Blocks.RESPAWN_ANCHOR)) {
            int charge = clicked.getValue(RespawnAnchorBlock.CHARGE);
            if (stack.is(Items.GLOWSTONE) && charge < 4) {
                level.setBlock(hit.getBlockPos(), new BlockState(Blocks.RESPAWN_ANCHOR, charge + 1));
                stack.shrink(1);
                return InteractionResult.SUCCESS;
            }
            if (charge > 0) {
                // A charged anchor explodes outside the Nether; in it, nothing happens here.
                if (!Level.NETHER.equals(level.dimension())) {
                    // The anchor only turns to air here, while in the game the server blows it up
                    // in an explosion that also breaks and hurts what is near it.
                    level.setBlock(hit.getBlockPos(), new BlockState(Blocks.AIR, 0));
                }
                return InteractionResult.SUCCESS;
            }
        }

        BlockPlaceContext context = new BlockPlaceContext(player, hand, stack, hit);
        if (stack.isEmpty() || stack.getItem().block() == null || !context.canPlace()) {
            return InteractionResult.PASS;
        }
        level.setBlock(context.getClickedPos(), new BlockState(stack.getItem().block(), 0));
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
