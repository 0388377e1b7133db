// Stand-in for Minecraft, for this mod's calls alone.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    // (host) Where the player's eye is and where it looks.
    public Vec3 eyePosition = new Vec3(0, 0, 0);
    public Vec3 viewVector = new Vec3(0, -1, 0);
    // (host) Every text shown above the hotbar, in order.
    public final List<String> overlayMessages = new ArrayList<>();

    public LocalPlayer(Level level) {
        super(level);
    }

    public Vec3 getEyePosition() {
        return eyePosition;
    }

    public Vec3 getViewVector(float partialTick) {
        return viewVector;
    }

    /**
     * Fixed here; the game reads the block-reach attribute.
     */
    public double blockInteractionRange() {
        return 4.5;
    }

    public void swing(InteractionHand hand) {
        // Only drawn, and nothing is drawn here.
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message.getString());
    }
}
