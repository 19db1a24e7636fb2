package net.lorronia;

import java.util.List;

/**
 * A wrapper class for Gson to parse the "mappings" list from the JSON file.
 */
public class MobTechniqueDataFile {
    /**
     * Gson leaves this null when the JSON has no "mappings" key, and the loader checks for that.
     */
    public List<MobTechniqueData> mappings;
}
