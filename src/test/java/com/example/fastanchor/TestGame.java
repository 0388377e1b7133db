package com.example.fastanchor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

// Starts each test from the same place: the mod loaded once, the default settings with messages
// on, no screen open, and the example's world.
final class TestGame {
    private TestGame() {
    }

    /**
     * The config object outlives each test, so every setting is reset here. The settings file is
     * not written, so it keeps what earlier tests saved.
     */
    static LocalPlayer start(Identifier dimension) {
        FastAnchorExample.loadMod();
        FastAnchorConfig config = FastAnchorClient.config;
        config.enabled = true;
        config.showMessages = true;
        config.attackDelayMs = 0;
        config.glowstoneSlot = 2;
        config.totemSlot = 3;
        config.useTotemForDetonation = true;
        config.chargeMode = FastAnchorConfig.ChargeMode.ONE_GLOWSTONE;
        Minecraft.getInstance().setScreen(null);
        return FastAnchorExample.enterWorld(dimension);
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) {
            Minecraft.getInstance().tick();
        }
    }
}
