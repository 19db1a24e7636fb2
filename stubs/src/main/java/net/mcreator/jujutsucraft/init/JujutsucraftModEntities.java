// Stand-in for Jujutsu Craft: its entity types, and the entity-type tags its procedures check (its own entities' memberships).
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraftforge.registries.*;

public class JujutsucraftModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
    public static final RegistryObject<EntityType<EntityBlackFlashEntity>> ENTITY_BLACK_FLASH = REGISTRY.register("entity_black_flash",
            () -> new EntityType<>(EntityBlackFlashEntity::new, MobCategory.MISC, 0.5f, 0.5f, "Black Flash"));
    public static final RegistryObject<EntityType<EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity>> EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA =
            REGISTRY.register("eight_handled_sword_divergent_sila_divine_general_mahoraga", () -> new EntityType<>(
                    EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity::new, MobCategory.MONSTER, 1.2f, 4.0f, "Eight-Handled Sword Divergent Sila Divine General Mahoraga"));
    public static final RegistryObject<EntityType<CursedSpiritGrade010Entity>> CURSED_SPIRIT_GRADE_010 = REGISTRY.register("cursed_spirit_grade_010",
            () -> new EntityType<>(CursedSpiritGrade010Entity::new, MobCategory.MONSTER, 0.8f, 1.6f, "Cursed Spirit"));

    public static TagKey<EntityType<?>> tag(String id) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(id));
    }

    /** Mahoraga fights hand to hand, heals itself and amplifies its domain; the black flash is no living thing. */
    public static void registerTags() {
        var types = ForgeRegistries.ENTITY_TYPES;
        EntityType<?> mahoraga = EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA.get();
        types.tag(tag("forge:black_flash_able"), mahoraga);
        types.tag(tag("jujutsucraft:can_use_reverse_cursed_technique"), mahoraga);
        types.tag(tag("jujutsucraft:can_use_domain_amplification"), mahoraga);
        types.tag(tag("forge:soul_perception"), CURSED_SPIRIT_GRADE_010.get());
        types.tag(tag("forge:not_living"), ENTITY_BLACK_FLASH.get());
        for (String none : new String[] {"jujutsucraft:can_use_reverse_cursed_technique_output", "jujutsucraft:can_use_simple_domain",
                "jujutsucraft:can_use_falling_blossom_emotion", "jujutsucraft:can_use_hollow_wicker_basket"})
            types.tag(tag(none));
    }
}
