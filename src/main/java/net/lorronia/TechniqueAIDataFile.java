/*
 * Gson target holding one file's mappings list.
 */
package net.lorronia;

import java.util.List;

public class TechniqueAIDataFile {
    public List<TechniqueAIData> mappings;
}
