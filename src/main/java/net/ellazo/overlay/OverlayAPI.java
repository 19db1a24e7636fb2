/*
 * Writes a two-line meter overlay into the player's JujutsucraftModVariables capability: OVERLAY1
 * holds the title and OVERLAY2 a ten-block bar, while clearOverlay empties both. Both methods
 * return early for a null player or when m_5776_ is true on its level. They sync the capability
 * only when a field actually changed.
 */
package net.ellazo.overlay;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.player.Player;

public class OverlayAPI {
    public static void setMeterOverlay(Player player, String title, int current, int max, ChatFormatting activeColor, ChatFormatting inactiveColor) {
        if (player == null || player.m_9236_().m_5776_()) return;
        // Fraction of ten, rounded and then clamped: current 37 of max 100 gives 3.7, so 4 active
        // blocks. An overflow such as 150 of 100 clamps to 10.
        int activeBlocks = Math.max(0, Math.min(10, Math.round(((float)current / max) * 10.0f)));
        StringBuilder meter = new StringBuilder("§l" + activeColor.toString());
        for (int i = 0; i < 10; i++) {
            // The colour switches at index activeBlocks. With 10 it never switches, and with 0
            // every block gets inactiveColor.
            if (i == activeBlocks) meter.append("§r").append(inactiveColor.toString());
            meter.append("■");
        }
        String meterStr = meter.toString();
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            boolean changed = false;
            if (!title.equals(cap.OVERLAY1)) { cap.OVERLAY1 = title; changed = true; }
            if (!meterStr.equals(cap.OVERLAY2)) { cap.OVERLAY2 = meterStr; changed = true; }
            if (changed) cap.syncPlayerVariables(player);
        });
    }

    public static void clearOverlay(Player player) {
        if (player == null || player.m_9236_().m_5776_()) return;
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            boolean changed = false;
            if (!"".equals(cap.OVERLAY1)) { cap.OVERLAY1 = ""; changed = true; }
            if (!"".equals(cap.OVERLAY2)) { cap.OVERLAY2 = ""; changed = true; }
            if (changed) cap.syncPlayerVariables(player);
        });
    }
}
