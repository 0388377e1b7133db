// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.client.gui;

public class Font {
}
