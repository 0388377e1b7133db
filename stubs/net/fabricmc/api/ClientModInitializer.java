// Stand-in for Fabric Loader, for this mod's calls alone.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
