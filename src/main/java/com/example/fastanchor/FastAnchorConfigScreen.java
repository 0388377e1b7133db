/*
 * Builds an in-game settings screen that edits the shared FastAnchorClient.config object directly
 * and saves it after every change, so there is no separate apply step. init lays out one 300-pixel
 * column of rows 29 pixels apart, holding toggles, a delay slider, two slot pickers and a
 * charge-mode cycler. Each label comes from a static helper that reads the current config, so a
 * widget refreshes by calling setMessage with that helper after changing the field. Closing saves
 * once more and returns to the screen passed to the constructor.
 */
package com.example.fastanchor;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class FastAnchorConfigScreen extends Screen {
    /**
     * Screen shown again when this one closes.
     */
    private final Screen parent;
    /**
     * Kept so the minus and plus buttons can relabel the middle value button; it is assigned
     * inside init before any click can happen, even though the minus button's handler is created
     * first.
     */
    private Button slotValueButton;
    private Button totemSlotValueButton;

    public FastAnchorConfigScreen(Screen parent) {
        super(Component.translatable("screen.fastanchor.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centres the 300-wide column horizontally.
        int x = this.width / 2 - 150;
        // Aims to centre the rows vertically but keeps them at least 230 pixels above the bottom
        // and never above y 34, just below the title drawn at 28; height 480 gives min(130, 250) =
        // 130, height 240 gives min(10, 10) = 10, raised to 34.
        int y = Math.max(34, Math.min(this.height / 2 - 110, this.height - 230));

        this.addRenderableWidget(Button.builder(enabledText(), button -> {
            FastAnchorClient.config.enabled = !FastAnchorClient.config.enabled;
            FastAnchorClient.config.save();
            button.setMessage(enabledText());
        }).bounds(x, y, 300, 20).build());
        // Each row is 20 high with a 9-pixel gap.
        y += 29;

        // Slider position 0..1 maps linearly to 0..500 ms; a stored 125 ms starts at 0.25, and a
        // position of 0.2514 rounds to 126 ms.
        this.addRenderableWidget(new AbstractSliderButton(
            x,
            y,
            300,
            20,
            delayText(FastAnchorClient.config.attackDelayMs),
            FastAnchorClient.config.attackDelayMs / 500.0D
        ) {
            @Override
            protected void updateMessage() {
                // Uses the same rounding as applyValue so the label shows exactly the value that
                // gets saved.
                this.setMessage(delayText((int) Math.round(this.value * 500.0D)));
            }

            @Override
            protected void applyValue() {
                // Writes and saves each time the slider applies a new value.
                FastAnchorClient.config.attackDelayMs = (int) Math.round(this.value * 500.0D);
                FastAnchorClient.config.save();
            }
        });
        y += 29;

        // Steps the glowstone slot down, skipping whatever slot the totem uses.
        this.addRenderableWidget(Button.builder(Component.literal("\u2212"), button -> {
            FastAnchorClient.config.glowstoneSlot = cycleSlot(
                FastAnchorClient.config.glowstoneSlot,
                FastAnchorClient.config.totemSlot,
                false
            );
            FastAnchorClient.config.save();
            this.slotValueButton.setMessage(slotText());
        }).bounds(x, y, 42, 20).build());
        // The middle button only displays the value: its press handler is empty.
        this.slotValueButton = this.addRenderableWidget(Button.builder(slotText(), button -> {
        }).bounds(x + 44, y, 212, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), button -> {
            FastAnchorClient.config.glowstoneSlot = cycleSlot(
                FastAnchorClient.config.glowstoneSlot,
                FastAnchorClient.config.totemSlot,
                true
            );
            FastAnchorClient.config.save();
            this.slotValueButton.setMessage(slotText());
        }).bounds(x + 258, y, 42, 20).build());
        y += 29;

        // Totem picker mirrors the glowstone one with the roles swapped, so stepping never lands
        // on the glowstone slot.
        this.addRenderableWidget(Button.builder(Component.literal("\u2212"), button -> {
            FastAnchorClient.config.totemSlot = cycleSlot(
                FastAnchorClient.config.totemSlot,
                FastAnchorClient.config.glowstoneSlot,
                false
            );
            FastAnchorClient.config.save();
            this.totemSlotValueButton.setMessage(totemSlotText());
        }).bounds(x, y, 42, 20).build());
        this.totemSlotValueButton = this.addRenderableWidget(Button.builder(totemSlotText(), button -> {
        }).bounds(x + 44, y, 212, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), button -> {
            FastAnchorClient.config.totemSlot = cycleSlot(
                FastAnchorClient.config.totemSlot,
                FastAnchorClient.config.glowstoneSlot,
                true
            );
            FastAnchorClient.config.save();
            this.totemSlotValueButton.setMessage(totemSlotText());
        }).bounds(x + 258, y, 42, 20).build());
        y += 29;

        this.addRenderableWidget(Button.builder(totemDetonationText(), button -> {
            FastAnchorClient.config.useTotemForDetonation = !FastAnchorClient.config.useTotemForDetonation;
            FastAnchorClient.config.save();
            button.setMessage(totemDetonationText());
        }).bounds(x, y, 300, 20).build());
        y += 29;

        this.addRenderableWidget(Button.builder(chargeText(), button -> {
            FastAnchorConfig.ChargeMode[] modes = FastAnchorConfig.ChargeMode.values();
            // Ordinal plus one modulo the count wraps from the last mode back to the first.
            int nextIndex = (FastAnchorClient.config.chargeMode.ordinal() + 1) % modes.length;
            FastAnchorClient.config.chargeMode = modes[nextIndex];
            FastAnchorClient.config.save();
            button.setMessage(chargeText());
        }).bounds(x, y, 300, 20).build());
        y += 29;

        this.addRenderableWidget(Button.builder(messagesText(), button -> {
            FastAnchorClient.config.showMessages = !FastAnchorClient.config.showMessages;
            FastAnchorClient.config.save();
            button.setMessage(messagesText());
        }).bounds(x, y, 300, 20).build());
        // A wider 36-pixel gap sets the Done button apart from the settings rows.
        y += 36;

        // Done goes through onClose, the same path Escape takes, so both save and restore the
        // parent.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.fastanchor.done"), button -> onClose())
            .bounds(this.width / 2 - 50, y, 100, 20)
            .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The translucent dark fill comes first so the widgets drawn by super sit on top; the
        // title is drawn last, above the column.
        graphics.fill(0, 0, this.width, this.height, 0xC0101010);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(this.font, this.title, this.width / 2, 28, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Saves again so the config is written even if no widget triggered a save.
        FastAnchorClient.config.save();
        // Skips navigation when the screen was never attached to the client.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open.
        return false;
    }

    private static Component enabledText() {
        return Component.translatable(FastAnchorClient.config.enabled
            ? "screen.fastanchor.enabled"
            : "screen.fastanchor.disabled");
    }

    private static Component delayText(int delayMs) {
        return Component.translatable("screen.fastanchor.delay", delayMs);
    }

    private static Component slotText() {
        return Component.translatable("screen.fastanchor.glowstone_slot", FastAnchorClient.config.glowstoneSlot);
    }

    private static Component totemSlotText() {
        return Component.translatable("screen.fastanchor.totem_slot", FastAnchorClient.config.totemSlot);
    }

    // Steps through hotbar slots 1-9 with wrap-around, skipping the slot used by the other item.
    private static int cycleSlot(int currentSlot, int blockedSlot, boolean forward) {
        int candidate = currentSlot;
        // Nine tries cover every slot once, so the loop ends even if no candidate qualifies.
        for (int i = 0; i < 9; i++) {
            // Forward maps 9 to 1 via (c % 9) + 1; backward maps 1 to 9 via ((c + 7) % 9) + 1, so
            // 5 becomes 4. With glowstone 3 and totem 4, forward tries 4, skips it, and returns 5.
            candidate = forward ? (candidate % 9) + 1 : ((candidate + 7) % 9) + 1;
            if (candidate != blockedSlot) {
                return candidate;
            }
        }
        // Reached only when every candidate equals blockedSlot; the slot is then left unchanged.
        return currentSlot;
    }

    /**
     * The mode's label key is built from the enum constant's name, so renaming a constant needs a
     * matching translation key.
     */
    private static Component chargeText() {
        return Component.translatable(
            "screen.fastanchor.charge_mode",
            Component.translatable("enum.com.example.fastanchor.FastAnchorConfig$ChargeMode." + FastAnchorClient.config.chargeMode.name())
        );
    }

    private static Component totemDetonationText() {
        return Component.translatable(FastAnchorClient.config.useTotemForDetonation
            ? "screen.fastanchor.totem_detonation_enabled"
            : "screen.fastanchor.totem_detonation_disabled");
    }

    private static Component messagesText() {
        return Component.translatable(FastAnchorClient.config.showMessages
            ? "screen.fastanchor.messages_enabled"
            : "screen.fastanchor.messages_disabled");
    }
}
