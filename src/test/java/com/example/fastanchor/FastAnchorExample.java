package com.example.fastanchor;

import com.google.gson.Gson;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

// The example, `mvn -q test-compile exec:java`: plays the game's and the player's part.
public final class FastAnchorExample {
    // On the stone floor, under the player's eye.
    static final BlockPos ANCHOR_POS = new BlockPos(0, 1, 0);

    private static boolean loaded;

    // As the game does: once, through the client entrypoints in fabric.mod.json.
    static void loadMod() {
        if (!loaded) {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
            loaded = true;
        }
    }

    // A stone floor, a player looking down at it, anchors in slot 1, glowstone and a totem.
    static LocalPlayer enterWorld(Identifier dimension) {
        Minecraft client = Minecraft.getInstance();
        client.level = new Level(dimension);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                client.level.setBlock(new BlockPos(x, 0, z), new BlockState(Blocks.STONE, 0));
            }
        }
        LocalPlayer player = new LocalPlayer(client.level);
        player.eyePosition = new Vec3(0.5, 3.5, 0.5);
        player.viewVector = new Vec3(0, -1, 0);
        player.getInventory().setItem(FastAnchorClient.config.glowstoneSlot - 1, new ItemStack(Items.GLOWSTONE, 64));
        player.getInventory().setItem(FastAnchorClient.config.totemSlot - 1, new ItemStack(Items.TOTEM_OF_UNDYING, 1));
        player.getInventory().setItem(0, new ItemStack(Items.RESPAWN_ANCHOR, 64));
        client.player = player;
        return player;
    }

    public static void main(String[] args) throws InterruptedException {
        loadMod();
        Minecraft client = Minecraft.getInstance();
        FastAnchorConfig config = FastAnchorClient.config;
        LocalPlayer player = enterWorld(Level.OVERWORLD);
        System.out.println("Settings from config/fastanchor.json: " + new Gson().toJson(config));
        System.out.println("Right-click on the stone floor with respawn anchors in slot 1:");
        client.startUseItem();
        boolean anchorSeen = false;
        boolean over = false;
        for (int tick = 1; tick <= 120 && !over; tick++) {
            client.tick();
            BlockState state = client.level.getBlockState(ANCHOR_POS);
            int slot = player.getInventory().getSelectedSlot();
            boolean anchor = state.is(Blocks.RESPAWN_ANCHOR);
            System.out.printf("tick %d: slot %d, at the anchor's place: %s%n", tick, slot + 1,
                    anchor ? "respawn anchor, charge " + state.getValue(RespawnAnchorBlock.CHARGE) : state.block().name());
            anchorSeen |= anchor;
            over = anchorSeen && !anchor && slot == 0;
            Thread.sleep(50);
        }
        // With the anchor slot as detonation slot, the mod reports one delay after the explosion.
        client.tick();
        Thread.sleep(config.attackDelayMs);
        client.tick();
        System.out.println(player.overlayMessages.isEmpty()
                ? "No overlay messages (messages are off in the settings)."
                : "Overlay messages: " + player.overlayMessages);

        // H is saved like every setting: the second press leaves it as the settings file had it.
        for (int press = 1; press <= 2; press++) {
            KeyMapping.click(GLFW.GLFW_KEY_H);
            client.tick();
            System.out.println("Pressed H: Fast Anchor is " + (config.enabled ? "enabled" : "disabled"));
        }
    }
}
