// Stand-in for Minecraft 1.20.1: one player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        boolean granted = p.grantProgress(criterion);
        // Logs every completed advancement, whereas the game gives rewards and announces in chat
        // only when the advancement's display asks for it.
        if (!wasDone && p.m_8193_()) player.f_8924_.log(player.getName().getString() + " has made the advancement [" + advancement.getId() + "]");
        return granted;
    }

    /** Takes a criterion back (as /advancement revoke does). */
    public boolean revoke(Advancement advancement, String criterion) { return m_135996_(advancement).revokeProgress(criterion); }
}
