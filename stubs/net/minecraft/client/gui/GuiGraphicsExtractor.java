// Stand-in for Minecraft, for this mod's calls alone.
// It draws nothing and keeps each text, so the host can read the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    // (host) Every text drawn, in order.
    public final List<String> texts = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }
}
