// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    GREEN,
    RED,
    YELLOW
}
