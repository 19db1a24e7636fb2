// Stand-in for Minecraft 1.20.1: a player's progress on one advancement (done when every criterion is granted).
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

    /**
     * Every criterion must be granted here. Minecraft counts an advancement done when each
     * requirement group has at least one granted criterion.
     */
    public boolean m_8193_() { return !advancement.criteria().isEmpty() && granted.containsAll(advancement.criteria()); }

    public Iterable<String> m_8219_() {
        return advancement.criteria().stream().filter(c -> !granted.contains(c)).toList();
    }

    public boolean grantProgress(String criterion) { return advancement.criteria().contains(criterion) && granted.add(criterion); }
    public boolean revokeProgress(String criterion) { return granted.remove(criterion); }
}
