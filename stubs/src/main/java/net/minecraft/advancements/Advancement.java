// Stand-in for Minecraft 1.20.1: an advancement and the criteria that complete it.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation getId, List<String> criteria) {
}
