/*
 * Automates a respawn-anchor routine on the client: when the player uses a respawn anchor item in
 * the main hand on a block outside the Nether, the vanilla use is cancelled and a state machine
 * driven by the end-of-client-tick event takes over. It places the anchor, switches to the
 * glowstone slot and charges it to the configured count, then switches to the totem or anchor slot
 * and uses the anchor again so it detonates, and finally restores the anchor slot. All progress
 * lives in static fields shared by the use callback, the tick handler and finish/clearSequence.
 * Each step waits a configurable delay, and each step that waits on the world has a confirmation
 * deadline. Changing slot, opening a screen, looking away, disabling the feature or being in the
 * Nether aborts the sequence.
 */
package com.example.fastanchor;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class FastAnchorClient implements ClientModInitializer {

    /**
     * Loaded once at class initialisation; the callback and tick read its fields live, so changes
     * made from the config screen apply even mid-sequence.
     */
    public static final FastAnchorConfig config = FastAnchorConfig.load();

    private static KeyMapping toggleKey;
    private static KeyMapping menuKey;
    private static KeyMapping.Category keyCategory;

    /**
     * True only while interact runs, so the use callback lets the mod's own useItemOn calls
     * through instead of treating them as a fresh anchor use that would cancel and restart the
     * sequence.
     */
    private static boolean internalUse;

    /**
     * IDLE means no sequence is running and tick returns at once; every other value is a step of
     * the sequence.
     */
    private static Phase phase = Phase.IDLE;

    /**
     * The player's original hit, replayed to place the anchor; anchorPos is where the anchor ends
     * up, which may be the clicked block itself or its neighbour on the clicked face.
     */
    private static BlockHitResult placementHit;
    private static BlockPos anchorPos;

    /**
     * All three slots are zero-based hotbar indices; totemSlot is -1 between sequences so it
     * matches no slot.
     */
    private static int anchorSlot;
    private static int glowstoneSlot;
    private static int totemSlot;
    private static int targetCharges;
    /**
     * Charge level read just before the latest glowstone use, so WAIT_CHARGE can tell when the
     * server has applied it.
     */
    private static int previousCharges;

    /**
     * Both are System.nanoTime values: nextActionAt is the earliest time for the next action, and
     * confirmDeadline is when waiting for a block change gives up.
     */
    private static long nextActionAt;
    private static long confirmDeadline;

    /**
     * 1.8 seconds for the world to reflect a placement, charge or explosion before the sequence
     * aborts with a message.
     */
    private static final long CONFIRM_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(1800);

    @Override
    public void onInitializeClient() {
        // Both key mappings share one category; they default to H for toggling and J for the menu.
        keyCategory = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("fastanchor", "controls")
        );

        toggleKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.fastanchor.toggle",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_H,
                        keyCategory
                )
        );

        menuKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.fastanchor.open_menu",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_J,
                        keyCategory
                )
        );

        // Only starts a sequence. The callback validates the use, records what the tick handler
        // needs, and returns FAIL so vanilla does not place the anchor itself.
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Checked first, so the mod's own interactions and off-hand or disabled use fall
            // through to vanilla.
            if (internalUse || !config.enabled || !level.isClientSide() || hand != InteractionHand.MAIN_HAND) {
                return InteractionResult.PASS;
            }

            // A new use cancels any running sequence silently, even if this use then passes.
            if (phase != Phase.IDLE) {
                finish(Minecraft.getInstance(), false, false);
            }

            ItemStack stack = player.getItemInHand(hand);
            if (!stack.is(Items.RESPAWN_ANCHOR)) {
                return InteractionResult.PASS;
            }

            Minecraft client = Minecraft.getInstance();
            // The player's current view must hit the same block and face as the event's hit;
            // otherwise vanilla handles the use.
            BlockHitResult verifiedHit = raycastAt(client, hitResult.getBlockPos());
            if (verifiedHit == null || verifiedHit.getDirection() != hitResult.getDirection()) {
                return InteractionResult.PASS;
            }

            if (Level.NETHER.equals(level.dimension())) {
                notify(player, "Respawn anchors work in this dimension.", ChatFormatting.YELLOW);
                return InteractionResult.PASS;
            }

            // Config slots are 1-based (1–9) and inventory indices 0-based, so glowstoneSlot 2
            // becomes index 1.
            int currentAnchorSlot = player.getInventory().getSelectedSlot();
            int configuredGlowstoneSlot = config.glowstoneSlot - 1;

            // The anchor and glowstone slots must differ because the sequence switches between
            // them and tracks the player by slot.
            if (currentAnchorSlot == configuredGlowstoneSlot) {
                notify(player, "Choose a different hotbar slot for glowstone.", ChatFormatting.RED);
                return InteractionResult.PASS;
            }

            int configuredTotemSlot = config.totemSlot - 1;
            if (config.useTotemForDetonation && configuredTotemSlot == configuredGlowstoneSlot) {
                notify(player, "Choose different hotbar slots for glowstone and the totem.", ChatFormatting.RED);
                return InteractionResult.PASS;
            }

            // For example, TWO_GLOWSTONE needs at least 2 glowstone in the glowstone slot.
            int requestedCharges = config.chargeMode.charges();
            ItemStack glowstoneStack = player.getInventory().getItem(configuredGlowstoneSlot);
            if (!glowstoneStack.is(Items.GLOWSTONE) || glowstoneStack.getCount() < requestedCharges) {
                notify(player, "The selected glowstone slot does not have enough glowstone.", ChatFormatting.RED);
                return InteractionResult.PASS;
            }

            // canPlace rejects positions the anchor could not occupy, so no sequence starts for a
            // placement vanilla would refuse.
            BlockPlaceContext placeContext = new BlockPlaceContext(player, hand, stack, hitResult);
            if (!placeContext.canPlace()) {
                return InteractionResult.PASS;
            }

            placementHit = hitResult;
            anchorPos = placeContext.getClickedPos().immutable();
            anchorSlot = currentAnchorSlot;
            glowstoneSlot = configuredGlowstoneSlot;
            totemSlot = configuredTotemSlot;
            targetCharges = requestedCharges;
            previousCharges = 0;
            phase = Phase.PLACE;
            // Set to now, so the PLACE step acts on the first tick.
            nextActionAt = System.nanoTime();

            return InteractionResult.FAIL;
        });

        // Registered before tick, so toggling off aborts a sequence before tick runs in that same
        // tick.
        ClientTickEvents.END_CLIENT_TICK.register(FastAnchorClient::handleKeys);
        ClientTickEvents.END_CLIENT_TICK.register(FastAnchorClient::tick);
    }

    private static void handleKeys(Minecraft client) {
        // Drains every queued press; the menu opens only when no screen is shown.
        while (menuKey.consumeClick()) {
            if (client.screen == null) {
                client.setScreen(new FastAnchorConfigScreen(null));
            }
        }

        // Presses made while a screen is open are consumed and ignored. Each accepted toggle is
        // saved straight away.
        while (toggleKey.consumeClick()) {
            if (client.screen != null) {
                continue;
            }

            config.enabled = !config.enabled;
            config.save();

            if (!config.enabled && phase != Phase.IDLE) {
                finish(client, false, false);
            }

            if (client.player != null) {
                notifyTranslated(
                        client.player,
                        config.enabled ? "message.fastanchor.enabled" : "message.fastanchor.disabled",
                        config.enabled ? ChatFormatting.GREEN : ChatFormatting.RED
                );
            }
        }
    }

    private static void tick(Minecraft client) {
        if (phase == Phase.IDLE) {
            return;
        }

        // The world is gone, so the state is cleared without touching the inventory or showing
        // messages.
        if (client.player == null || client.level == null || client.gameMode == null) {
            clearSequence();
            return;
        }

        LocalPlayer player = client.player;

        if (!config.enabled
                || client.screen != null
                || Level.NETHER.equals(client.level.dimension())) {
            finish(client, false, false);
            return;
        }

        // Glowstone while charging, the detonation item while exploding, the anchor otherwise
        int expectedSlot = phase == Phase.CHARGE || phase == Phase.WAIT_CHARGE
                ? glowstoneSlot
                : phase == Phase.EXPLODE || phase == Phase.WAIT_EXPLOSION || phase == Phase.RETURN_ANCHOR
                ? (config.useTotemForDetonation ? totemSlot : anchorSlot)
                : anchorSlot;

        // Any manual slot change aborts; the mod updates the selected slot in step with phase, so
        // this detects only the player's own switches.
        if (player.getInventory().getSelectedSlot() != expectedSlot) {
            finish(client, false, false);
            return;
        }

        long now = System.nanoTime();

        // Detects a vanished anchor before the RETURN_ANCHOR check, so with a zero delay the
        // sequence finishes in the same tick.
        if (phase == Phase.WAIT_EXPLOSION
                && !client.level.getBlockState(anchorPos).is(Blocks.RESPAWN_ANCHOR)) {
            phase = Phase.RETURN_ANCHOR;
            nextActionAt = now + delayNanos();
        }

        // Waits out one delay after the explosion, then succeeds and returns to the anchor slot.
        if (phase == Phase.RETURN_ANCHOR) {
            if (now >= nextActionAt) {
                finish(client, true, false);
            }
            return;
        }

        // && binds tighter than ||: while placing, or while waiting for an anchor not yet present,
        // the player must still aim at the originally clicked block; afterwards at the anchor.
        BlockPos targetPos = phase == Phase.PLACE
                || phase == Phase.WAIT_ANCHOR
                && !client.level.getBlockState(anchorPos).is(Blocks.RESPAWN_ANCHOR)
                ? placementHit.getBlockPos()
                : anchorPos;

        BlockHitResult requiredHit = raycastAt(client, targetPos);
        // Looking away aborts; in PLACE the face must match too, because placementHit is replayed
        // as is.
        if (requiredHit == null
                || phase == Phase.PLACE && requiredHit.getDirection() != placementHit.getDirection()) {
            finish(client, false, false);
            return;
        }

        switch (phase) {
            case PLACE -> {
                if (now < nextActionAt) {
                    return;
                }

                interact(client, placementHit);
                phase = Phase.WAIT_ANCHOR;
                confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
                nextActionAt = now + delayNanos();
            }

            case WAIT_ANCHOR -> {
                // The anchor has appeared: after the delay, switch to glowstone and start
                // charging; after 1.8 s without it, abort with a message.
                if (client.level.getBlockState(anchorPos).is(Blocks.RESPAWN_ANCHOR)) {
                    if (now < nextActionAt) {
                        return;
                    }

                    notify(player, "Fast Anchor sequence started.", ChatFormatting.GREEN);
                    player.getInventory().setSelectedSlot(glowstoneSlot);
                    phase = Phase.CHARGE;
                    nextActionAt = now + delayNanos();
                } else if (now > confirmDeadline) {
                    finish(client, false, true);
                }
            }

            // Waits until the charge exceeds the level recorded before the last use. With a target
            // of 2, a charge of 1 leads to another use and a charge of 2 leads to the switch to
            // the detonation slot.
            case WAIT_CHARGE -> {
                BlockState chargedState = client.level.getBlockState(anchorPos);
                if (!chargedState.is(Blocks.RESPAWN_ANCHOR)) {
                    finish(client, false, true);
                    return;
                }

                int charge = chargedState.getValue(RespawnAnchorBlock.CHARGE);
                if (charge > previousCharges) {
                    if (now < nextActionAt) {
                        return;
                    }

                    if (charge >= targetCharges) {
                        player.getInventory()
                                .setSelectedSlot(config.useTotemForDetonation ? totemSlot : anchorSlot);
                        phase = Phase.EXPLODE;
                        nextActionAt = now + delayNanos();
                    } else {
                        chargeAnchor(client, requiredHit, now);
                    }
                } else if (now > confirmDeadline) {
                    finish(client, false, true);
                }
            }

            // Entered from WAIT_ANCHOR; if the anchor already holds the target charge, it moves
            // straight to detonation without using any glowstone.
            case CHARGE -> {
                BlockState chargedState = client.level.getBlockState(anchorPos);
                if (!chargedState.is(Blocks.RESPAWN_ANCHOR)) {
                    finish(client, false, true);
                    return;
                }

                int charge = chargedState.getValue(RespawnAnchorBlock.CHARGE);
                if (charge >= targetCharges) {
                    if (now < nextActionAt) {
                        return;
                    }

                    player.getInventory()
                            .setSelectedSlot(config.useTotemForDetonation ? totemSlot : anchorSlot);
                    phase = Phase.EXPLODE;
                    nextActionAt = now + delayNanos();
                } else {
                    if (now < nextActionAt) {
                        return;
                    }

                    chargeAnchor(client, requiredHit, now);
                }
            }

            // Using the anchor while holding something other than glowstone makes it explode
            // instead of charging; if it has already gone, the use is skipped.
            case EXPLODE -> {
                if (!client.level.getBlockState(anchorPos).is(Blocks.RESPAWN_ANCHOR)) {
                    phase = Phase.RETURN_ANCHOR;
                    nextActionAt = now + delayNanos();
                    return;
                }

                if (now < nextActionAt) {
                    return;
                }

                interact(client, requiredHit);
                phase = Phase.WAIT_EXPLOSION;
                confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
                nextActionAt = now + delayNanos();
            }

            // Also covered by the check above the switch; here it only adds the timeout.
            case WAIT_EXPLOSION -> {
                if (!client.level.getBlockState(anchorPos).is(Blocks.RESPAWN_ANCHOR)) {
                    phase = Phase.RETURN_ANCHOR;
                    nextActionAt = now + delayNanos();
                } else if (now > confirmDeadline) {
                    finish(client, false, true);
                }
            }

            // IDLE and RETURN_ANCHOR have already returned above.
            default -> {
            }
        }
    }

    private static void interact(Minecraft client, BlockHitResult hitResult) {
        // The finally block clears the flag even if useItemOn throws, so later player uses are not
        // ignored.
        internalUse = true;
        try {
            client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND, hitResult);
            client.player.swing(InteractionHand.MAIN_HAND);
        } finally {
            internalUse = false;
        }
    }

    /**
     * Aborts with a message once the glowstone slot holds no glowstone; otherwise records the
     * current charge, uses the anchor and waits for the charge to rise.
     */
    private static void chargeAnchor(Minecraft client, BlockHitResult requiredHit, long now) {
        ItemStack stack = client.player.getInventory().getItem(glowstoneSlot);
        if (!stack.is(Items.GLOWSTONE) || stack.isEmpty()) {
            finish(client, false, true);
            return;
        }

        previousCharges = client.level.getBlockState(anchorPos).getValue(RespawnAnchorBlock.CHARGE);
        interact(client, requiredHit);
        phase = Phase.WAIT_CHARGE;
        confirmDeadline = now + CONFIRM_TIMEOUT_NANOS;
        nextActionAt = now + delayNanos();
    }

    /**
     * Casts from the eyes along the view vector across the block interaction range, against block
     * outlines and ignoring fluids. It returns null if no block is hit, a different block is hit,
     * or the hit is out of range.
     */
    private static BlockHitResult raycastAt(Minecraft client, BlockPos expectedPos) {
        if (client.player == null || client.level == null) {
            return null;
        }

        LocalPlayer player = client.player;
        double range = player.blockInteractionRange();
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getViewVector(1.0F).scale(range));

        BlockHitResult result = client.level.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));

        if (result.getType() != HitResult.Type.BLOCK || !result.getBlockPos().equals(expectedPos)) {
            return null;
        }

        // The squared range avoids a square root; a range of 4.5 allows a squared distance of up
        // to 20.25.
        return start.distanceToSqr(result.getLocation()) <= range * range ? result : null;
    }

    private static long delayNanos() {
        // The delay is clamped to 0–500 ms, so a value of 120 gives 120,000,000 ns and 900 gives
        // 500 ms.
        return TimeUnit.MILLISECONDS.toNanos(Math.max(0, Math.min(500, config.attackDelayMs)));
    }

    /**
     * Returns to the anchor slot only if the player still holds one of the mod's slots, so a
     * manual switch elsewhere is kept; then it resets all sequence state.
     */
    private static void finish(Minecraft client, boolean success, boolean printFailure) {
        if (client.player != null) {
            int slot = client.player.getInventory().getSelectedSlot();
            if (slot == anchorSlot || slot == glowstoneSlot || slot == totemSlot) {
                client.player.getInventory().setSelectedSlot(anchorSlot);
            }

            if (success) {
                notify(client.player, "Respawn anchor detonated.", ChatFormatting.GREEN);
            } else if (printFailure) {
                notify(client.player, "Fast Anchor sequence stopped.", ChatFormatting.RED);
            }
        }

        clearSequence();
    }

    /**
     * anchorSlot and glowstoneSlot keep their values, while totemSlot becomes -1, so it cannot
     * match a hotbar index in a later finish.
     */
    private static void clearSequence() {
        phase = Phase.IDLE;
        internalUse = false;
        placementHit = null;
        anchorPos = null;
        totemSlot = -1;
        targetCharges = 0;
        previousCharges = 0;
    }

    /**
     * Messages go to the action-bar overlay and are shown only when showMessages is on, which is
     * off by default.
     */
    private static void notify(Player player, String message, ChatFormatting color) {
        if (!config.showMessages) {
            return;
        }

        if (player instanceof LocalPlayer localPlayer) {
            localPlayer.sendOverlayMessage(
                    Component.literal("[FastAnchor] ")
                            .withStyle(ChatFormatting.AQUA)
                            .append(Component.literal(message).withStyle(color))
            );
        }
    }

    private static void notifyTranslated(Player player, String translationKey, ChatFormatting color) {
        if (!config.showMessages) {
            return;
        }

        if (player instanceof LocalPlayer localPlayer) {
            localPlayer.sendOverlayMessage(
                    Component.literal("[FastAnchor] ")
                            .withStyle(ChatFormatting.AQUA)
                            .append(Component.translatable(translationKey).withStyle(color))
            );
        }
    }

    /**
     * Declared in the order a successful sequence passes through, with each WAIT step confirming
     * the action before it.
     */
    private enum Phase {
        IDLE,
        PLACE,
        WAIT_ANCHOR,
        CHARGE,
        WAIT_CHARGE,
        EXPLODE,
        WAIT_EXPLOSION,
        RETURN_ANCHOR
    }
}
