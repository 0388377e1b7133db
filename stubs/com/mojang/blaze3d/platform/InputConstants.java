// Stand-in for Minecraft, for this mod's calls alone.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        /**
         * Minecraft also has SCANCODE and MOUSE here.
         */
        KEYSYM
    }
}
