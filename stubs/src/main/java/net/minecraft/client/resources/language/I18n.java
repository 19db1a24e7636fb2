// Stand-in for Minecraft 1.20.1: client-side translation.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static boolean m_118936_(String key) { return Language.getInstance().has(key); }
    /**
     * A bad format throws here; Minecraft returns text.
     */
    public static String m_118938_(String key, Object... args) { return String.format(Language.getInstance().getOrDefault(key), args); }
}
