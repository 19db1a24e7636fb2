// Stand-in for Minecraft 1.20.1: plays sounds: records and prints each one.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<SimpleSoundInstance> played = new ArrayList<>();

    /**
     * Unlike Minecraft's, no sound reaches an audio device.
     */
    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound);
        Minecraft.m_91087_().print(String.format("sound %s (pitch %.2f, volume %.2f)", sound.sound().getLocation(), sound.pitch(), sound.volume()));
    }

    public List<SimpleSoundInstance> getPlayed() { return played; }
}
