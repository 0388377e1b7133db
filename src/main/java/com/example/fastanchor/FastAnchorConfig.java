/*
 * Holds the mod's settings as public fields, which Gson reads from and writes to fastanchor.json
 * in the Fabric config directory. load parses the file and then clamps the values into valid
 * ranges, and save writes the current values back.
 */
package com.example.fastanchor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class FastAnchorConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("fastanchor.json");

    public boolean enabled = true;
    public boolean showMessages = false;
    public int attackDelayMs = 0;
    /**
     * Hotbar slots are 1-based (1–9); the client subtracts one.
     */
    public int glowstoneSlot = 2;
    public int totemSlot = 3;
    public boolean useTotemForDetonation = true;
    public ChargeMode chargeMode = ChargeMode.ONE_GLOWSTONE;

    /**
     * A missing file, an empty file that parses to null, or any read or parse error falls back to
     * defaults, and every path is then clamped; glowstoneSlot 12 becomes 9.
     */
    public static FastAnchorConfig load() {
        FastAnchorConfig loaded = new FastAnchorConfig();

        if (Files.exists(FILE)) {
            try (BufferedReader reader = Files.newBufferedReader(FILE)) {
                FastAnchorConfig parsed = GSON.fromJson(reader, FastAnchorConfig.class);
                if (parsed != null) {
                    loaded = parsed;
                }
            } catch (IOException | RuntimeException ignored) {
                loaded = new FastAnchorConfig();
            }
        }

        loaded.attackDelayMs = Math.max(0, Math.min(500, loaded.attackDelayMs));
        loaded.glowstoneSlot = Math.max(1, Math.min(9, loaded.glowstoneSlot));
        loaded.totemSlot = Math.max(1, Math.min(9, loaded.totemSlot));
        // Move the totem to the next hotbar slot when it collides with glowstone
        if (loaded.totemSlot == loaded.glowstoneSlot) {
            // Wraps past 9, so glowstone 9 with totem 9 moves the totem to 1.
            loaded.totemSlot = loaded.glowstoneSlot == 9 ? 1 : loaded.glowstoneSlot + 1;
        }
        if (loaded.chargeMode == null) {
            loaded.chargeMode = ChargeMode.ONE_GLOWSTONE;
        }

        return loaded;
    }

    /**
     * Write errors are swallowed, so the settings stay in memory but are not saved.
     */
    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this));
        } catch (IOException ignored) {
        }
    }

    /**
     * The target charge for a sequence; FULL's 4 is the anchor's maximum charge.
     */
    public enum ChargeMode {
        ONE_GLOWSTONE(1),
        TWO_GLOWSTONE(2),
        THREE_GLOWSTONE(3),
        FULL(4);

        private final int charges;

        ChargeMode(int charges) {
            this.charges = charges;
        }

        public int charges() {
            return charges;
        }
    }
}
