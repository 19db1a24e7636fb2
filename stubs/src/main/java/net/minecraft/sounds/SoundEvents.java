// Stand-in for Minecraft 1.20.1: the vanilla sound events the mods play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_12216_ = register("block.note_block.pling");

    private static Holder.Reference<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
    }
}
