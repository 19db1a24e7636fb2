package net.ellazo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class AdvancementTest {
    private static final ServerPlayer DEV = TestGame.GAME.player;
    /** An addon's own mob type, so the defeat advancement registered for it acts only on this test's mobs. */
    private static final EntityType<Zombie> TEST_MOB = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, "Test Mob");

    private static Advancement advancement(String id) {
        return TestGame.GAME.server.m_129889_().m_136041_(new ResourceLocation(id));
    }

    @Test
    void aDomainNeedsTheDomainExpansionMasteryOrCreativeAndNoDomainAlreadyActive() {
        Advancement mastery = advancement("jujutsucraft:mastery_domain_expansion");
        try {
            assertFalse(JJCLibraryAPI.canUseDomain(DEV));
            DEV.setGameMode(GameType.CREATIVE);
            assertTrue(JJCLibraryAPI.canUseDomain(DEV));
            DEV.setGameMode(GameType.SURVIVAL);
            DEV.m_8960_().m_135988_(mastery, "impossible");
            assertTrue(JJCLibraryAPI.canUseDomain(DEV));
            DEV.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 0));
            assertFalse(JJCLibraryAPI.canUseDomain(DEV));
        } finally {
            DEV.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            DEV.m_8960_().revoke(mastery, "impossible");
            DEV.setGameMode(GameType.SURVIVAL);
        }
    }

    @Test
    void aRegisteredDefeatAdvancementIsAwardedForEveryKindOfKillOfThatMobType() {
        Advancement beat = advancement("test:beat_test_mob");
        JJCLibraryAPI.registerDefeatAdvancement(TEST_MOB, beat.getId());
        CompoundTag devData = DEV.getPersistentData(), saved = devData.copy();
        try {
            for (String kind : List.of("none", "CursedSpirit", "MobCurseTechnique", "JujutsuGradeLevel")) {
                Zombie mob = TEST_MOB.m_262496_(TestGame.GAME.server.overworld(), new BlockPos(7, 0, 2), MobSpawnType.COMMAND);
                mob.getPersistentData().m_128347_(kind, 20);
                assertFalse(DEV.m_8960_().m_135996_(beat).m_8193_());
                mob.hurt(new DamageSource("player", DEV), 100);
                assertTrue(DEV.m_8960_().m_135996_(beat).m_8193_(), kind);
                DEV.m_8960_().revoke(beat, "killed");
            }
        } finally {
            for (String key : List.of("kills_other", "kills_enemy", "kills_sorcerer", "kills_special", "jjclibrary.animated_title.combat_timer"))
                if (saved.m_128441_(key)) devData.m_128347_(key, saved.m_128459_(key)); else devData.m_128473_(key);
        }
    }
}
