/*
 * Loads technique-to-mob mappings from the JSON files under the jjc_mob_techniques resource folder
 * and rebuilds the mob techniques in TechniqueRegistry on each resource reload. The parent
 * listener hands apply a map of file location to parsed JSON. apply empties the registry, then
 * reads each file through the MobTechniqueDataFile wrapper and registers its MobTechniqueData
 * entries. getInstance builds one shared instance on its first call.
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
import net.welnofen.TechniqueRegistry;

import org.slf4j.Logger;

public class MobTechniqueManager extends SimpleJsonResourceReloadListener {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String FOLDER_NAME = "jjc_mob_techniques";

	/**
	 * Created lazily by getInstance; the private constructor leaves that as the only way to get
	 * one.
	 */
	private static MobTechniqueManager instance;

	private MobTechniqueManager() {
		super(GSON, FOLDER_NAME);
	}

	public static MobTechniqueManager getInstance() {
		if (instance == null) {
			instance = new MobTechniqueManager();
		}
		return instance;
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
		LOGGER.info("Loading JJC Mob Technique mappings from JSON...");
		// Cleared before parsing so that mappings removed from the data files do not survive a
		// reload.
		TechniqueRegistry.clearMobTechniques();

		// Counts mob associations, not mappings: two mappings listing 3 and 2 mobs give 5.
		int count = 0;
		for (Map.Entry<ResourceLocation, JsonElement> entry : jsonMap.entrySet()) {
			ResourceLocation fileLocation = entry.getKey();
			try {
				MobTechniqueDataFile dataFile = GSON.fromJson(entry.getValue(), MobTechniqueDataFile.class);
				if (dataFile != null && dataFile.mappings != null) {
					for (MobTechniqueData data : dataFile.mappings) {
						// Add the technique name if provided
						if (data.technique_name() != null && !data.technique_name().isEmpty()) {
							TechniqueRegistry.addTechniqueName(data.technique_id(), data.technique_name());
						}
						
						// Add all mob associations
						if (data.mobs() != null) {
							for (String mob : data.mobs()) {
								// An id that the ResourceLocation constructor rejects throws here.
								// The catch below then skips the rest of that file, but
								// associations already added from it stay registered.
								TechniqueRegistry.addMobTechnique(new ResourceLocation(mob), data.technique_id());
								count++;
							}
						}
					}
				}
			} catch (Exception e) {
				LOGGER.error("Failed to parse mob technique mapping file: {}", fileLocation, e);
			}
		}
		LOGGER.info("Successfully loaded {} mob technique associations.", count);
	}
}
