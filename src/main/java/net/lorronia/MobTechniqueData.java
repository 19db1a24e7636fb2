package net.lorronia;

import java.util.List;

/**
 * A Java Record to define the structure of a mapping from a technique to multiple mobs.
 */
public record MobTechniqueData(int technique_id, String technique_name, List<String> mobs) {
}
