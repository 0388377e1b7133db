// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world;

public enum InteractionHand {
    /**
     * The game also has OFF_HAND.
     */
    MAIN_HAND
}
