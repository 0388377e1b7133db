/*
 * Drives the settings screen as a player would. Each test resets the shared config and world with
 * TestGame.start, opens the screen by pressing J and ticking, and clicks fixed points from
 * FastAnchorExample's layout. It then checks three things: the live FastAnchorClient.config, what
 * FastAnchorConfig.load reads back from disk, and the labels drawn into a GuiGraphicsExtractor.
 */
package com.example.fastanchor;

import static com.example.fastanchor.FastAnchorConfig.ChargeMode.*;
import static com.example.fastanchor.FastAnchorExample.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FastAnchorConfigScreenTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final FastAnchorConfig CONFIG = FastAnchorClient.config;

    /**
     * The press is only queued until the tick runs the end-of-tick listeners that act on it, so
     * the tick must come before reading CLIENT.screen.
     */
    private static Screen openWithJ() {
        TestGame.start(Level.OVERWORLD);
        KeyMapping.click(GLFW.GLFW_KEY_J);
        CLIENT.tick();
        return CLIENT.screen;
    }

    @Test
    void jOpensTheScreenWithTranslatedLabelsAndDoneClosesIt() {
        Screen screen = openWithJ();
        assertInstanceOf(FastAnchorConfigScreen.class, screen);
        List<String> texts = draw(screen).texts;
        // The title is drawn after every widget label, so it is the last of the 13 texts.
        assertEquals(13, texts.size());
        assertEquals("Fast Anchor Settings", texts.get(12));
        // Either pattern would mean a translation key was shown as raw text.
        assertTrue(texts.stream().noneMatch(text -> text.contains("fastanchor.") || text.startsWith("enum.")), texts::toString);
        // The screen was opened by J from no other screen, so Done leaves no screen open.
        screen.mouseClicked(MIDDLE_X, DONE_Y);
        assertNull(CLIENT.screen);
    }

    @Test
    void slotButtonsWrapSkipTheOtherSlotAndSave() {
        Screen screen = openWithJ();
        // x, row, then the glowstone and totem slots after the click, from 2 and 3
        int[][] clicks = {{PLUS_X, 2, 4, 3}, {MINUS_X, 2, 2, 3}, {MINUS_X, 3, 2, 1}, {MINUS_X, 3, 2, 9},
                {PLUS_X, 3, 2, 1}, {MINUS_X, 2, 9, 1}};
        // For example, the first + moves glowstone from 2 onto totem slot 3, so it skips to 4. The
        // last − takes glowstone from 2 past totem slot 1 and wraps to 9.
        for (int[] click : clicks) {
            screen.mouseClicked(click[0], rowY(click[1]));
            assertEquals(List.of(click[2], click[3]), List.of(CONFIG.glowstoneSlot, CONFIG.totemSlot));
        }
        // Reading the file back shows that each click was saved, not only changed in memory.
        FastAnchorConfig saved = FastAnchorConfig.load();
        assertEquals(List.of(9, 1), List.of(saved.glowstoneSlot, saved.totemSlot));
        assertTrue(draw(screen).texts.containsAll(List.of("Glowstone slot: 9", "Totem slot: 1")));
    }

    @Test
    void chargeModeCyclesAndSaves() {
        Screen screen = openWithJ();
        // TestGame.start sets ONE_GLOWSTONE, so four clicks walk through the other three modes and
        // wrap back to the first.
        for (FastAnchorConfig.ChargeMode mode : List.of(TWO_GLOWSTONE, THREE_GLOWSTONE, FULL, ONE_GLOWSTONE)) {
            screen.mouseClicked(MIDDLE_X, rowY(5));
            assertEquals(mode, FastAnchorConfig.load().chargeMode);
        }
    }

    @Test
    void sliderSetsTheDelayFromWhereItIsClicked() {
        Screen screen = openWithJ();
        // A click a quarter of the way along the 300-wide slider gives 0.25. 0.25 of the 0 to 500
        // ms range is 125.
        screen.mouseClicked(277 + 300 / 4, rowY(1));
        assertEquals(125, FastAnchorConfig.load().attackDelayMs);
        assertTrue(draw(screen).texts.contains("Delay: 125 ms"));
    }

    @Test
    void modMenusScreenReturnsToItsParentOnDone() {
        TestGame.start(Level.OVERWORLD);
        Screen modList = new Screen(Component.literal("Mods")) {
        };
        CLIENT.setScreen(modList);
        FastAnchorExample.openThroughModMenu(CLIENT);
        assertInstanceOf(FastAnchorConfigScreen.class, CLIENT.screen);
        CLIENT.screen.mouseClicked(MIDDLE_X, DONE_Y);
        // Done must hand back the very parent object rather than close to no screen.
        assertSame(modList, CLIENT.screen);
    }
}
