/*
 * Checks how the modifier system changes combat and cursed-energy results. Global and per-entity
 * modifiers are applied through commands, and then the effects are checked: damage scaling, the
 * black flash multiplier and its side effects, healing scaled by rct_eff, and cursed-energy
 * regeneration with a temporarily raised maximum. Each test instance snapshots the world's
 * entities, and the hook after each test removes new ones and strips Dev's modifiers, flags and
 * effects.
 */
package net.renvotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.ellazo.modifier.ModifierSystem;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModifierEventHandlerTest {
    private static final StandInGame GAME = StandInGame.get();
    private static final ServerPlayer DEV = GAME.player;
    /**
     * A new instance per test, so this holds the entities that existed before the current test and
     * restoreDev can remove only those spawned since.
     */
    private final List<Entity> before = GAME.server.overworld().getAllEntities();

    private static <T extends LivingEntity> T spawn(EntityType<T> type) {
        return type.m_262496_(GAME.server.overworld(), new BlockPos(2, 0, 5), MobSpawnType.COMMAND);
    }

    @AfterEach
    void restoreDev() {
        ModifierSystem.clearEntityModifiers(DEV);
        DEV.getPersistentData().m_128473_("attack");
        DEV.getPersistentData().m_128473_("jjclibrary.animated_title.combat_timer");
        DEV.m_21195_(JujutsucraftModMobEffects.ZONE.get());
        DEV.m_21195_(JujutsucraftModMobEffects.FATIGUE.get());
        // Anything not in the snapshot was spawned by the test and is removed.
        GAME.server.overworld().getAllEntities().stream().filter(e -> !before.contains(e)).forEach(Entity::m_146870_);
    }

    @Test
    void damageModifiersScaleHitsBlackFlashMultipliesAndRctEfficiencyScalesHealing() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE);
        GAME.server.runCommand("jjcmod modifier global add boost damage 2");
        zombie.hurt(new DamageSource("player", DEV), 4);
        GAME.server.runCommand("jjcmod modifier global remove boost");
        // The zombie starts at 20 health; a 4-damage hit doubled by the damage-2 boost deals 8,
        // leaving 12.
        assertEquals(12, zombie.m_21223_());

        GAME.server.runCommand("jjcmod entity set black_flash Dev 1");
        // The attack flag and black_flash 1 are what let the next hit count as a black flash.
        DEV.getPersistentData().m_128379_("attack", true);
        DEV.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.FATIGUE.get(), 3000, 1));
        zombie.hurt(new DamageSource("player", DEV), 4);
        // The same 4-damage hit now takes 10 (12 to 2), so the black flash multiplies it by 2.5.
        assertEquals(2, zombie.m_21223_());
        assertTrue(DEV.m_21023_(JujutsucraftModMobEffects.ZONE.get()));
        // The black flash cuts the 3000-tick fatigue to 1000 and applies ZONE.
        assertEquals(1000, DEV.m_21124_(JujutsucraftModMobEffects.FATIGUE.get()).m_19557_());
        // A black flash entity is spawned into the world.
        assertTrue(GAME.server.overworld().getAllEntities().stream().anyMatch(e -> e.m_6095_() == JujutsucraftModEntities.ENTITY_BLACK_FLASH.get()));

        LivingEntity mahoraga = spawn(JujutsucraftModEntities.EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA.get());
        mahoraga.hurt(new DamageSource("generic", null), 10);
        // A one-tick reverse cursed technique effect heals during the single tick below, while
        // rct_eff 3 is active.
        mahoraga.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 1, 0));
        GAME.server.runCommand("jjcmod modifier global add rct rct_eff 3");
        GAME.tick();
        GAME.server.runCommand("jjcmod modifier global remove rct");
        // After 10 damage and one tick of healing with rct_eff 3, the expected health is 13.
        assertEquals(13, mahoraga.m_21223_());
    }

    @Test
    void cursedEnergyRegeneratesUnderModifiersAndTheMaximumIsRestoredAfterEachTick() {
        JujutsucraftModVariables.PlayerVariables vars = DEV.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        var saved = vars.writeNBT();
        try {
            // A nonzero technique is set; the check below expects regeneration with it.
            vars.PlayerCurseTechnique = 1;
            vars.PlayerCursePower = 998;
            vars.PlayerCursePowerMAX = 1000;
            GAME.server.runCommand("jjcmod entity set ce_regen Dev 2");
            GAME.server.runCommand("jjcmod entity set ce_max_mult Dev 1.5");
            GAME.tick(10);
            // 998 plus 6 over 10 ticks gives 1004, above the stored maximum of 1000, which
            // ce_max_mult 1.5 is expected to lift during each tick.
            assertEquals(1004, vars.PlayerCursePower);
            // The stored maximum is back to 1000 after every tick, so the raised cap never
            // persists.
            assertEquals(1000, vars.PlayerCursePowerMAX);

            DEV.setGameMode(GameType.CREATIVE);
            GAME.tick(10);
            // In creative mode ten more ticks add nothing, and the maximum is still 1000.
            assertEquals(1004, vars.PlayerCursePower);
            assertEquals(1000, vars.PlayerCursePowerMAX);
        } finally {
            DEV.setGameMode(GameType.SURVIVAL);
            // Reads the saved variables back and syncs them, so the client does not keep the
            // test's values.
            vars.readNBT(saved);
            vars.syncPlayerVariables(DEV);
        }
    }
}
