// Stand-in for Minecraft, for this mod's calls alone.
// Block is what the item places, or null.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public record Item(String name, Block block) {
}
