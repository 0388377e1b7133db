package com.example.fastanchor;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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

    // Points on the settings screen at 854 x 480 (FastAnchorConfigScreen.init: widgets from
    // x 277 to 577, Done at y 340). Rows, 29 apart from y 130: on/off, delay slider, glowstone
    // slot, totem slot, totem detonation, charge mode, messages.
    static final int MINUS_X = 290;
    /**
     * 427 is the middle of 277 to 577. DONE_Y lies 10 below Done's top at 340.
     */
    static final int MIDDLE_X = 427;
    static final int PLUS_X = 560;
    static final int DONE_Y = 350;

    /**
     * getEntrypoints makes new instances on every call. This flag keeps each test from
     * initializing the mod again.
     */
    private static boolean loaded;

    /**
     * Aims 10 below a row's top: row 0 is at 140 and row 5 (charge mode) at 285.
     */
    static int rowY(int row) {
        return 130 + 29 * row + 10;
    }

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
        // A new Level each time, so no block placed or blown up by an earlier run remains.
        client.level = new Level(dimension);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                client.level.setBlock(new BlockPos(x, 0, z), new BlockState(Blocks.STONE, 0));
            }
        }
        LocalPlayer player = new LocalPlayer(client.level);
        // The eye is 2.5 above the stone's top and looks straight down, so the click hits block
        // (0, 0, 0) and the anchor goes on ANCHOR_POS.
        player.eyePosition = new Vec3(0.5, 3.5, 0.5);
        player.viewVector = new Vec3(0, -1, 0);
        // Settings count hotbar slots from 1 and the inventory counts from 0, so glowstone slot 2
        // is index 1.
        player.getInventory().setItem(FastAnchorClient.config.glowstoneSlot - 1, new ItemStack(Items.GLOWSTONE, 64));
        player.getInventory().setItem(FastAnchorClient.config.totemSlot - 1, new ItemStack(Items.TOTEM_OF_UNDYING, 1));
        // Index 0 is hotbar slot 1, which the loop below treats as the anchor slot.
        player.getInventory().setItem(0, new ItemStack(Items.RESPAWN_ANCHOR, 64));
        client.player = player;
        return player;
    }

    static GuiGraphicsExtractor draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    // Mod Menu's configure button: the mod's factory makes a screen whose parent is the open one.
    static void openThroughModMenu(Minecraft client) {
        // Takes the first modmenu entrypoint. FastAnchorLoadTest checks that there is exactly one.
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.setScreen(modMenu.getModConfigScreenFactory().create(client.screen));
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
        // Stops after at most 120 ticks, or once the anchor has come and gone and hotbar slot 1 is
        // selected again.
        for (int tick = 1; tick <= 120 && !over; tick++) {
            client.tick();
            BlockState state = client.level.getBlockState(ANCHOR_POS);
            int slot = player.getInventory().getSelectedSlot();
            boolean anchor = state.is(Blocks.RESPAWN_ANCHOR);
            System.out.printf("tick %d: slot %d, at the anchor's place: %s%n", tick, slot + 1,
                    anchor ? "respawn anchor, charge " + state.getValue(RespawnAnchorBlock.CHARGE) : state.block().name());
            anchorSeen |= anchor;
            over = anchorSeen && !anchor && slot == 0;
            // 50 ms is one game tick at 20 ticks a second.
            Thread.sleep(50);
        }
        // With the anchor slot as detonation slot, the mod reports one delay after the explosion.
        client.tick();
        // The delay is in milliseconds, so the wait between these two ticks is real time.
        Thread.sleep(config.attackDelayMs);
        client.tick();
        System.out.println(player.overlayMessages.isEmpty()
                ? "No overlay messages (messages are off in the settings)."
                : "Overlay messages: " + player.overlayMessages);

        // H is saved like every setting: the second press leaves it as the settings file had it.
        for (int press = 1; press <= 2; press++) {
            KeyMapping.click(GLFW.GLFW_KEY_H);
            // The press counts only once a tick consumes it.
            client.tick();
            System.out.println("Pressed H: Fast Anchor is " + (config.enabled ? "enabled" : "disabled"));
        }

        KeyMapping.click(GLFW.GLFW_KEY_J);
        client.tick();
        System.out.println("Pressed J, the settings screen draws: " + draw(client.screen).texts);
        client.screen.mouseClicked(PLUS_X, rowY(2));
        client.screen.mouseClicked(MIDDLE_X, rowY(5));
        System.out.println("After clicking glowstone slot + and charge mode: " + draw(client.screen).texts);
        client.screen.mouseClicked(MIDDLE_X, DONE_Y);
        System.out.println("After Done, the open screen: " + client.screen);

        Screen modList = new Screen(Component.literal("Mods")) {
        };
        client.setScreen(modList);
        openThroughModMenu(client);
        System.out.println("Mod Menu's configure button opens: " + draw(client.screen).texts);
        client.screen.mouseClicked(MIDDLE_X, DONE_Y);
        System.out.println("After Done, back on the mod list: " + (client.screen == modList));
    }
}
