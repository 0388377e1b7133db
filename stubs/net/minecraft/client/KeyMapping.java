// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    // (host) The game's keys, which KeyMappingHelper adds to.
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        // Name, type and category are dropped here. Minecraft keeps them.
        this.keyCode = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    // (host) One press of a key on the keyboard.
    public static void click(int keyCode) {
        for (KeyMapping key : ALL) {
            if (key.keyCode == keyCode) {
                key.clickCount++;
            }
        }
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
