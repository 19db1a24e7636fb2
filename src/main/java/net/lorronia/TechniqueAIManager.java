/*
 * Reads technique-to-AI-class mappings from the JSON files under jjc_technique_ais and rebuilds
 * TechniqueAIRegistry on every resource reload. apply clears the registry, reads each file through
 * TechniqueAIDataFile and registers each TechniqueAIData entry it finds. getInstance hands out one
 * instance, built on its first call.
 */
package net.lorronia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.welnofen.TechniqueAIRegistry;

import org.slf4j.Logger;

public class TechniqueAIManager extends SimpleJsonResourceReloadListener {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String FOLDER_NAME = "jjc_technique_ais";

	private static TechniqueAIManager instance;

	private TechniqueAIManager() {
		super(GSON, FOLDER_NAME);
	}

	public static TechniqueAIManager getInstance() {
		if (instance == null) {
			instance = new TechniqueAIManager();
		}
		return instance;
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
		LOGGER.info("Loading JJC Technique AI mappings from JSON...");
		// Emptied first so that after a reload the registry holds only what the current files
		// list.
		TechniqueAIRegistry.clear();

		int count = 0;
		for (Map.Entry<ResourceLocation, JsonElement> entry : jsonMap.entrySet()) {
			ResourceLocation fileLocation = entry.getKey();
			// If a file fails partway through its list, the entries registered before the failure
			// stay, the error is logged and the next file still loads.
			try {
				TechniqueAIDataFile dataFile = GSON.fromJson(entry.getValue(), TechniqueAIDataFile.class);
				if (dataFile != null && dataFile.mappings != null) {
					for (TechniqueAIData data : dataFile.mappings) {
						TechniqueAIRegistry.addTechniqueAI(data.technique_id(), data.ai_class());
						count++;
					}
				}
			} catch (Exception e) {
				LOGGER.error("Failed to parse technique AI mapping file: {}", fileLocation, e);
			}
		}
		LOGGER.info("Successfully loaded {} technique AI associations.", count);
	}
}
