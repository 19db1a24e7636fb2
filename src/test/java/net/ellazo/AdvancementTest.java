/*
 * Checks JJCLibraryAPI.canUseDomain on the shared player DEV, changing one condition at a time.
 * The player is refused by default, allowed in creative, and allowed in survival once the mastery
 * advancement is awarded. The player is refused again while DOMAIN_EXPANSION is active. The
 * finally block takes away the effect and the advancement and restores survival, so later tests
 * start from the same state.
 */
package net.ellazo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class AdvancementTest {
    private static final ServerPlayer DEV = TestGame.GAME.player;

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
            // The criterion name "impossible" must match the one revoked in finally, or the
            // advancement would stay granted for later tests.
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
}
