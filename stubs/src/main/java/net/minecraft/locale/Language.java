// Stand-in for Minecraft 1.20.1: the English translations (keys without a translation show as themselves, as in the game).
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only this key is translated; the game loads every English key.
     */
    private final Map<String, String> translations = new HashMap<>(Map.of(
            "command.context.here", "<--[HERE]"));

    public static Language getInstance() { return INSTANCE; }
    public boolean has(String key) { return translations.containsKey(key); }
    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }
}
