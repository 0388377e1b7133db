/*
 * Plays whole right-click sequences against the mod. Each test resets the world and settings with
 * TestGame.start and right-clicks the stone floor with anchors held, so the game places one at
 * ANCHOR_POS. It then ticks the client, stepping the mod's end-of-tick work. Results are read from
 * the anchor's CHARGE, the 0-based selected slot (config slot 2 is index 1) and overlay messages.
 */
package com.example.fastanchor;

import static com.example.fastanchor.FastAnchorConfig.ChargeMode.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FastAnchorSequenceTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();

    private static int charge() {
        return CLIENT.level.getBlockState(FastAnchorExample.ANCHOR_POS).getValue(RespawnAnchorBlock.CHARGE);
    }

    // Right-clicks and ticks until the placed anchor is gone; returns the slot held when it exploded.
    private static int slotAtExplosion(LocalPlayer player) {
        // The first tick after the click is taken outside the loop, so up to eleven ticks pass
        // before this gives up.
        CLIENT.startUseItem();
        CLIENT.tick();
        for (int tick = 0; tick < 10; tick++) {
            CLIENT.tick();
            if (CLIENT.level.getBlockState(FastAnchorExample.ANCHOR_POS).is(Blocks.AIR)) {
                int slot = player.getInventory().getSelectedSlot();
                // One more tick after the explosion gives the mod the chance to select the anchor
                // slot again, which the caller checks.
                CLIENT.tick();
                return slot;
            }
        }
        // fail throws, so this never returns; its generic result lets it stand as the int return
        // value.
        return fail("the anchor did not explode");
    }

    @Test
    void chargesToTheModeThenDetonatesWithTheTotemOrTheAnchorAndSelectsTheAnchorAgain() {
        LocalPlayer player = TestGame.start(Level.OVERWORLD);
        FastAnchorClient.config.chargeMode = TWO_GLOWSTONE;
        // With totem detonation on, the explosion happens while index 2, which is config totem
        // slot 3, is held.
        assertEquals(2, slotAtExplosion(player));
        // TWO_GLOWSTONE uses two of the 64 glowstone in index 1, leaving 62.
        assertEquals(62, player.getInventory().getItem(1).getCount());
        assertEquals(0, player.getInventory().getSelectedSlot());
        assertTrue(player.overlayMessages.contains("[FastAnchor] Respawn anchor detonated."));

        player = TestGame.start(Level.OVERWORLD);
        FastAnchorClient.config.useTotemForDetonation = false;
        // With totem detonation off, the anchor slot itself detonates, and the ONE_GLOWSTONE mode
        // set by the reset leaves 63.
        assertEquals(0, slotAtExplosion(player));
        assertEquals(63, player.getInventory().getItem(1).getCount());
    }

    // The plain game places the anchor; nothing charges it and the anchor slot stays selected.
    private static void assertRefused(LocalPlayer player, String message) {
        CLIENT.startUseItem();
        TestGame.tick(8);
        assertEquals(0, charge());
        assertEquals(0, player.getInventory().getSelectedSlot());
        assertEquals(List.of("[FastAnchor] " + message), player.overlayMessages);
    }

    @Test
    void refusalsLeaveTheRightClickToThePlainGame() {
        // Anchors work in the Nether, so charging one there is refused.
        assertRefused(TestGame.start(Level.NETHER), "Respawn anchors work in this dimension.");

        LocalPlayer player = TestGame.start(Level.OVERWORLD);
        // Glowstone slot 1 is the anchor slot itself.
        FastAnchorClient.config.glowstoneSlot = 1;
        assertRefused(player, "Choose a different hotbar slot for glowstone.");

        player = TestGame.start(Level.OVERWORLD);
        // One glowstone in slot 2 is short of the two that TWO_GLOWSTONE needs.
        player.getInventory().setItem(1, new ItemStack(Items.GLOWSTONE, 1));
        FastAnchorClient.config.chargeMode = TWO_GLOWSTONE;
        assertRefused(player, "The selected glowstone slot does not have enough glowstone.");
    }

    // Right-clicks with charge mode FULL and ticks until the anchor holds its first charge.
    private static LocalPlayer startChargingToFull() {
        LocalPlayer player = TestGame.start(Level.OVERWORLD);
        FastAnchorClient.config.chargeMode = FULL;
        CLIENT.startUseItem();
        // Three ticks reach the first charge, and FULL still needs more, so the sequence is left
        // running.
        TestGame.tick(3);
        assertEquals(1, charge());
        return player;
    }

    @Test
    void changingSlotOrRightClickingStopsTheSequence() {
        LocalPlayer player = startChargingToFull();
        // Selecting index 5 mid-sequence must halt charging and leave the player's choice in
        // place.
        player.getInventory().setSelectedSlot(5);
        TestGame.tick(8);
        assertEquals(1, charge());
        assertEquals(5, player.getInventory().getSelectedSlot());

        player = startChargingToFull();
        // A second right-click, with no tick after it, already leaves the anchor slot selected.
        CLIENT.startUseItem();
        assertEquals(0, player.getInventory().getSelectedSlot());
    }

    @Test
    void hTogglesSavesAndStopsARunningSequence() {
        LocalPlayer player = startChargingToFull();
        // Pressing H mid-sequence saves the setting as off, halts charging at 1 and selects the
        // anchor slot again.
        KeyMapping.click(GLFW.GLFW_KEY_H);
        TestGame.tick(8);
        assertFalse(FastAnchorClient.config.enabled);
        assertFalse(FastAnchorConfig.load().enabled);
        assertEquals(1, charge());
        assertEquals(0, player.getInventory().getSelectedSlot());
        assertTrue(player.overlayMessages.contains("[FastAnchor] Fast Anchor disabled"));

        KeyMapping.click(GLFW.GLFW_KEY_H);
        CLIENT.tick();
        assertTrue(FastAnchorClient.config.enabled);
    }
}
