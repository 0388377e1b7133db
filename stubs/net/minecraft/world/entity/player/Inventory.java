// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Only nine hotbar slots, where the game's main inventory has 36.
     */
    private final ItemStack[] hotbar = new ItemStack[9];
    private int selectedSlot;

    public Inventory() {
        Arrays.setAll(hotbar, slot -> new ItemStack(null, 0));
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        selectedSlot = slot;
    }

    public ItemStack getItem(int slot) {
        return hotbar[slot];
    }

    // (host)
    public void setItem(int slot, ItemStack stack) {
        hotbar[slot] = stack;
    }
}
