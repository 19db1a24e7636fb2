/*
 * Declares the library's sound events. Every one goes through registerSoundEvent, so each registry
 * name is also the path of the sound's ResourceLocation under jjclibrary. register attaches
 * SOUND_EVENTS to the mod event bus, and a RegistryObject can be read only after that.
 */
package net.welnofen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jjclibrary");

    /**
     * The five UI sounds follow a ui_technique_ naming pattern, and the sounds definition must use
     * the same keys.
     */
    public static final RegistryObject<SoundEvent> UI_TECHNIQUE_OPEN = registerSoundEvent("ui_technique_open");
    public static final RegistryObject<SoundEvent> UI_TECHNIQUE_TAB = registerSoundEvent("ui_technique_tab");
    public static final RegistryObject<SoundEvent> UI_TECHNIQUE_CANCEL = registerSoundEvent("ui_technique_cancel");
    public static final RegistryObject<SoundEvent> UI_TECHNIQUE_SELECT = registerSoundEvent("ui_technique_select");
    public static final RegistryObject<SoundEvent> UI_TECHNIQUE_CONFIRM = registerSoundEvent("ui_technique_confirm");

    /**
     * The registry name has no underscore, so the sound entry must be keyed maleblip exactly.
     */
    public static final RegistryObject<SoundEvent> MALE_BLIP =
            registerSoundEvent("maleblip");

    public static final RegistryObject<SoundEvent> FEMALE_BLIP =
            registerSoundEvent("femaleblip");

    /**
     * Uses the same string for the registry name and the ResourceLocation path, so the two can
     * never drift apart.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(
                new ResourceLocation("jjclibrary", name)
        ));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
