// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.level.block;

public record Block(String name) {
}
