// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block RESPAWN_ANCHOR = new Block("respawn_anchor");
}
