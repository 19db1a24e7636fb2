/*
 * Describes who speaks an animated title and how it is shown. Id, name and colour must be
 * implemented, while blip sounds, display type, timing and messages fall back to defaults.
 */
package net.ellazo.title;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public interface ITitleSpeaker {
    String getSpeakerId();
    Component getDisplayName();
    int getColor();

    default SoundEvent getBlipSound() { return SoundEvents.f_12216_.m_203334_(); }
    default float getBlipPitch()      { return 1.6f; }
    default float getBlipVolume()     { return 0.4f; }

    default boolean isFused()                           { return false; }
    /**
     * Nullable: by default a speaker has no secondary blip.
     */
    @Nullable default SoundEvent getSecondaryBlipSound() { return null; }
    default float getSecondaryBlipPitch()               { return 1.0f; }
    default float getSecondaryBlipVolume()              { return 0.4f; }

    default TitleDisplayType getDisplayType() { return TitleDisplayType.ACTION_BAR; }
    default int getFadeIn()  { return 10; }
    default int getStay()    { return 60; }
    default int getFadeOut() { return 20; }

    /**
     * Without an override, a speaker has no messages for any trigger.
     */
    default List<String> getMessages(TitleTrigger trigger) { return Collections.emptyList(); }
}
