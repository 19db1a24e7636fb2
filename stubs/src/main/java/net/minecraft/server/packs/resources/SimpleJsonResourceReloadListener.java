// Stand-in for Minecraft 1.20.1: reads every data/<ns>/<directory>/**.json of the packs and hands them to apply().
package net.minecraft.server.packs.resources;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String directory;

    /**
     * The Gson is ignored, unlike Minecraft, which parses with it; JsonParser reads the files
     * here.
     */
    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.directory = directory; }

    @Override
    public void reload(ResourceManager resources) { apply(prepare(resources), resources, ProfilerFiller.INACTIVE); }

    /** Parses the files; one that is not JSON is logged and left out. Keys drop the folder and ".json". */
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> result = new LinkedHashMap<>();
        resources.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, path) -> {
            String p = file.getPath();
            ResourceLocation id = new ResourceLocation(file.getNamespace(), p.substring(directory.length() + 1, p.length() - 5));
            try (Reader reader = new InputStreamReader(ResourceManager.open(path), StandardCharsets.UTF_8)) {
                result.put(id, JsonParser.parseReader(reader));
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return result;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler);
}
