// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        this.level = level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * The hand is ignored, while the game gives the offhand item for OFF_HAND.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    public Level level() {
        return level;
    }
}
