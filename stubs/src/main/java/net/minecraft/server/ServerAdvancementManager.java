// Stand-in for Minecraft 1.20.1: the advancements of the data packs (data/<ns>/advancements/*.json and their criteria).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() { super(new com.google.gson.Gson(), "advancements"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        advancements.clear();
        files.forEach((id, json) -> {
            // Only criterion names are kept, and parent, display, rewards and requirements are
            // ignored, though the game builds full advancements from them.
            JsonObject criteria = json.getAsJsonObject().getAsJsonObject("criteria");
            advancements.put(id, new Advancement(id, criteria == null ? new ArrayList<>() : new ArrayList<>(criteria.keySet())));
        });
    }

    @Nullable public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
