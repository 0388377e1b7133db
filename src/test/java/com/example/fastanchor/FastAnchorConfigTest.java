/*
 * Checks how FastAnchorConfig.load repairs what it reads, and that save and load round-trip. Each
 * check writes JSON straight into the file load reads, and comparing Gson output of whole configs
 * checks every field at once.
 */
package com.example.fastanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class FastAnchorConfigTest {
    // Tests run in target/, so this is target/config/fastanchor.json.
    private static final Path FILE = Path.of("config", "fastanchor.json");
    private static final Gson GSON = new Gson();

    /**
     * Creating the directory first lets this work on a clean run. The write replaces whatever an
     * earlier test or save left.
     */
    private static FastAnchorConfig loadFrom(String json) throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        return FastAnchorConfig.load();
    }

    @Test
    void loadClampsDelayAndSlotsAndMovesATotemSlotOffTheGlowstoneSlot() throws IOException {
        // 900 clamps to 500 and 12 clamps to 9. 40 clamps to 9 as well, which is the glowstone
        // slot, so the totem moves on and wraps to 1.
        FastAnchorConfig high = loadFrom("{\"attackDelayMs\": 900, \"glowstoneSlot\": 12, \"totemSlot\": 40}");
        assertEquals(500, high.attackDelayMs);
        assertEquals(9, high.glowstoneSlot);
        assertEquals(1, high.totemSlot);

        FastAnchorConfig low = loadFrom("{\"attackDelayMs\": -3, \"glowstoneSlot\": 4, \"totemSlot\": 4}");
        assertEquals(0, low.attackDelayMs);
        assertEquals(4, low.glowstoneSlot);
        assertEquals(5, low.totemSlot);
    }

    @Test
    void aMissingOrBrokenFileOrChargeModeGivesTheDefaults() throws IOException {
        String defaults = GSON.toJson(new FastAnchorConfig());
        Files.deleteIfExists(FILE);
        assertEquals(defaults, GSON.toJson(FastAnchorConfig.load()));
        // Truncated JSON drops the whole file, so the readable enabled value is not kept either.
        assertEquals(defaults, GSON.toJson(loadFrom("{\"enabled\": false, \"glowstoneSlot\": ")));

        // An unknown mode name falls back to ONE_GLOWSTONE on its own, and the delay beside it is
        // still read.
        FastAnchorConfig unknownMode = loadFrom("{\"chargeMode\": \"HALF\", \"attackDelayMs\": 40}");
        assertEquals(FastAnchorConfig.ChargeMode.ONE_GLOWSTONE, unknownMode.chargeMode);
        assertEquals(40, unknownMode.attackDelayMs);
    }

    @Test
    void saveWritesWhatLoadReadsBack() {
        FastAnchorConfig saved = new FastAnchorConfig();
        saved.enabled = false;
        saved.attackDelayMs = 250;
        saved.totemSlot = 8;
        saved.chargeMode = FastAnchorConfig.ChargeMode.FULL;
        saved.save();
        assertEquals(GSON.toJson(saved), GSON.toJson(FastAnchorConfig.load()));
    }
}
