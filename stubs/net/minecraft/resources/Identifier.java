// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // No character check, unlike the game, which throws.
        return new Identifier(namespace, path);
    }
}
