/*
 * Holds static lookup tables from technique id to technique, mob id to technique id, and technique
 * id to fallback name. TechniqueRegistry.getTechnique is what SelectTechniquePacket uses to decide
 * whether an id is valid. clearMobTechniques resets the mob and name tables but keeps the
 * registered techniques.
 */
package net.welnofen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.ellazo.CustomTechnique;
import net.minecraft.resources.ResourceLocation;

public class TechniqueRegistry {
    private static final Map<Integer, CustomTechnique> TECHNIQUES = new HashMap<>();
    private static final Map<ResourceLocation, Integer> MOB_TECHNIQUES = new HashMap<>();
    private static final Map<Integer, String> TECHNIQUE_NAMES = new HashMap<>();

    public static void addTechnique(CustomTechnique technique) {
        // Keyed by the technique's own id; registering a second technique with the same id
        // replaces the first.
        TECHNIQUES.put(technique.getTechniqueId(), technique);
    }

    public static CustomTechnique getTechnique(int techniqueId) {
        return TECHNIQUES.get(techniqueId);
    }

    public static boolean hasTechnique(int techniqueId) {
        return TECHNIQUES.containsKey(techniqueId);
    }

    public static Collection<CustomTechnique> getAllTechniques() {
        // Returns the map's live view, not a copy, so later add calls show up in it.
        return TECHNIQUES.values();
    }

    /**
     * Linear scan that returns the first match in HashMap order. If two techniques share a domain
     * id, which one comes back is not defined; with no match the result is null.
     */
    public static CustomTechnique getTechniqueByDomainId(int domainId) {
        for (CustomTechnique tech : TECHNIQUES.values()) {
            if (tech.getDomainId() == domainId) {
                return tech;
            }
        }
        return null;
    }

    public static void addMobTechnique(ResourceLocation mobId, int techniqueId) {
        MOB_TECHNIQUES.put(mobId, techniqueId);
    }

    public static int getTechniqueForMob(ResourceLocation mobId) {
        // Returns -1 for unmapped mobs; callers must check this before using the result as an id.
        return MOB_TECHNIQUES.getOrDefault(mobId, -1);
    }

    public static void addTechniqueName(int id, String name) {
        TECHNIQUE_NAMES.put(id, name);
    }

    /**
     * A registered technique's display name comes first. Otherwise the stored name is used, and
     * then a fallback; for example, id 7 with neither gives "Unknown Technique (7)".
     */
    public static String getTechniqueName(int techniqueId) {
        if (TECHNIQUES.containsKey(techniqueId)) {
            return TECHNIQUES.get(techniqueId).getDisplayName();
        }
        // Return the registered name, or fall back to a default message
        return TECHNIQUE_NAMES.getOrDefault(techniqueId, "Unknown Technique (" + techniqueId + ")");
    }

    /**
     * TECHNIQUES is left untouched, so getTechnique still works after this call.
     */
    public static void clearMobTechniques() {
        MOB_TECHNIQUES.clear();
        TECHNIQUE_NAMES.clear();
    }
}
