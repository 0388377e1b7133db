// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int charge) {
    public boolean is(Block block) {
        return this.block.equals(block);
    }

    // The one property here is a respawn anchor's charge.
    public int getValue(String property) {
        return charge;
    }
}
