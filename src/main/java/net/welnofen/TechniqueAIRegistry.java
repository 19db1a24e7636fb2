/*
 * Maps technique ids to AI class path strings in a static HashMap. put replaces the entry for a
 * repeated id, get returns null for an unknown id, and clear empties the whole map.
 */
package net.welnofen;

import java.util.HashMap;
import java.util.Map;

public class TechniqueAIRegistry {
    private static final Map<Integer, String> TECHNIQUE_AI = new HashMap<>();

    public static void addTechniqueAI(int techniqueId, String aiClassPath) {
        TECHNIQUE_AI.put(techniqueId, aiClassPath);
    }

    public static String getAIClass(int techniqueId) {
        return TECHNIQUE_AI.get(techniqueId);
    }

    public static void clear() {
        TECHNIQUE_AI.clear();
    }
}
