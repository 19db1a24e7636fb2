// Stand-in for Jujutsu Craft: its sound events (the black flash sound "critical").
package net.mcreator.jujutsucraft.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.*;

public class JujutsucraftModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jujutsucraft");
    public static final RegistryObject<SoundEvent> CRITICAL = REGISTRY.register("critical", () -> SoundEvent.m_262824_(new ResourceLocation("jujutsucraft", "critical")));
}
