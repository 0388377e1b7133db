// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world;

public enum InteractionResult {
    PASS,
    SUCCESS,
    FAIL
}
