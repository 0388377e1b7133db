// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.level.block;

public final class RespawnAnchorBlock {
    public static final String CHARGE = "charge";
}
