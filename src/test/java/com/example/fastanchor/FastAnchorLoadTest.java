/*
 * Reads fabric.mod.json through FabricLoader.getEntrypoints and requires exactly one client
 * entrypoint, FastAnchorClient, and one modmenu entrypoint, ModMenuIntegration. It compares
 * classes because each call creates new instances.
 */
package com.example.fastanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class FastAnchorLoadTest {
    @Test
    void fabricModJsonNamesTheModsTwoEntrypoints() {
        FabricLoader loader = FabricLoader.getInstance();
        assertEquals(List.of(FastAnchorClient.class),
                loader.getEntrypoints("client", ClientModInitializer.class).stream().map(Object::getClass).toList());
        assertEquals(List.of(ModMenuIntegration.class),
                loader.getEntrypoints("modmenu", ModMenuApi.class).stream().map(Object::getClass).toList());
    }
}
