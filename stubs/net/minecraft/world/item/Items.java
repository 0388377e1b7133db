// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item RESPAWN_ANCHOR = new Item("respawn_anchor", Blocks.RESPAWN_ANCHOR);
    public static final Item GLOWSTONE = new Item("glowstone", null);
    public static final Item TOTEM_OF_UNDYING = new Item("totem_of_undying", null);
}
