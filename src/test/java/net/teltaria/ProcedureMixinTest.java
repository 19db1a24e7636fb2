/*
 * Registers technique 96 as able to see Sukuna's slashes, a body item and a defeat advancement for
 * PermissionMixinTest.GRANTED, and one recorder as both the respawn and the selected listener,
 * then calls JujutsuCraft procedures that should use these registrations. Tests act on the player
 * DEV: save() snapshots its player variables and marks it as a listener target, and restore()
 * removes the marks and the damage modifier and writes the snapshot back, so a change such as
 * PlayerCurseTechnique2 does not leak into other tests.
 */
package net.teltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.CanSeeSukunaSlashProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnEnergyColorProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnInsideItemProcedure;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.teltaria.permission.PermissionMixinTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Custom technique 96 sees Sukuna's slashes; the addon mob of PermissionMixinTest has a body item and a defeat advancement. */
class ProcedureMixinTest {
    static final StandInGame GAME = StandInGame.get();
    static final ServerPlayer DEV = GAME.player;
    static final ServerLevel LEVEL = GAME.server.overworld();
    /**
     * An existing JujutsuCraft advancement id, registered below as GRANTED's defeat advancement.
     */
    static final ResourceLocation DEFEAT = new ResourceLocation("jujutsucraft:sorcerer_grade_1");
    static final List<LivingEntity> HEARD = new ArrayList<>();

    static {
        JJCLibraryAPI.registerTechnique(new CustomTechnique(96, "Test Sight") {
            @Override public String getCategory() { return "test"; }
            @Override public Component getDescription() { return Component.m_237119_(); }
            @Override public ItemStack getDisplayStack() { return ItemStack.f_41583_; }
            @Override public boolean canSeeSukunaSlashes() { return true; }
        });
        JJCLibraryAPI.registerMobBodyItem(PermissionMixinTest.GRANTED, () -> new ItemStack(JujutsucraftModItems.BLACK_ROPE.get()));
        JJCLibraryAPI.registerDefeatAdvancement(PermissionMixinTest.GRANTED, DEFEAT);
        // Both listeners share hear(), so HEARD cannot show which of them fired.
        JJCLibraryAPI.registerOnRespawnListener(ProcedureMixinTest::hear);
        JJCLibraryAPI.registerOnSelectedListener(ProcedureMixinTest::hear);
    }

    /**
     * Serialised snapshot of DEV's player variables, written back in restore().
     */
    private CompoundTag vars;

    /**
     * Only entities with the teltaria_test:listen flag are recorded, and save() sets it on DEV
     * alone, so other entities passed to the listeners are ignored.
     */
    static void hear(LivingEntity e) {
        if (e.getPersistentData().m_128471_("teltaria_test:listen")) HEARD.add(e);
    }

    static JujutsucraftModVariables.PlayerVariables vars() {
        // Gives null when DEV lacks the capability.
        return DEV.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * The key's presence, not its value, marks a modifier.
     */
    static boolean modified() { return DEV.getPersistentData().m_128441_("jjcmod.mod.damage"); }

    static void modify() { DEV.getPersistentData().m_128350_("jjcmod.mod.damage", 2); }

    @BeforeEach
    void save() {
        HEARD.clear();
        vars = vars().writeNBT();
        DEV.getPersistentData().m_128379_("teltaria_test:listen", true);
    }

    @AfterEach
    void restore() {
        DEV.getPersistentData().m_128473_("teltaria_test:listen");
        DEV.getPersistentData().m_128473_("jjcmod.mod.damage");
        vars().readNBT(vars);
        // The restored values also go through syncPlayerVariables, and one tick runs before the
        // next test.
        vars().syncPlayerVariables(DEV);
        GAME.tick(1);
    }

    @Test
    void energyColourComesFromTheMobsProviderOrItsOverrideTag() {
        Zombie tagged = EntityType.ZOMBIE.create(LEVEL);
        tagged.getPersistentData().m_128347_("CursedEnergyColorOverride", 5);
        // PLAIN's provider value is expected back as 4.0, and the zombie's
        // CursedEnergyColorOverride of 5 as 5.0.
        assertEquals(List.of(4.0, 5.0), List.of(ReturnEnergyColorProcedure.execute(PermissionMixinTest.PLAIN.create(LEVEL)),
                ReturnEnergyColorProcedure.execute(tagged)));
    }

    @Test
    void aRegisteredMobCarriesItsBodyItemOthersKeepJujutsuCrafts() {
        // GRANTED is expected to give the BLACK_ROPE registered above, while Mahoraga keeps
        // JujutsuCraft's own helmet item.
        assertEquals(List.of(JujutsucraftModItems.BLACK_ROPE.get(), JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()),
                List.of(PermissionMixinTest.GRANTED, JujutsucraftModEntities.EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA.get()).stream()
                        .map(type -> ReturnInsideItemProcedure.execute(type.create(LEVEL)).m_41720_()).toList());
    }

    @Test
    void aPlayersSecondOrAMobsTechniqueThatSeesSukunasSlashesLetsThemSeeThem() {
        // Only the second technique slot is set, so the check covers slot 2; restore() reverts it.
        vars().PlayerCurseTechnique2 = 96;
        Zombie mob = EntityType.ZOMBIE.create(LEVEL);
        mob.getPersistentData().m_128347_("MobCurseTechnique", 96);
        // Because of &&, the mob is checked only when the player check passes.
        assertTrue(CanSeeSukunaSlashProcedure.execute(LEVEL, null, DEV) && CanSeeSukunaSlashProcedure.execute(LEVEL, null, mob));
    }

    @Test
    void respawningClearsTheEntitysModifiersAndTellsTheListeners() {
        modify();
        // Expects the modifier key gone and exactly one listener call, for DEV, so HEARD is [DEV]
        // rather than [DEV, DEV].
        GAME.server.respawn(DEV);
        assertFalse(modified());
        assertEquals(List.of(DEV), HEARD);
    }

    @Test
    void killingARegisteredMobGrantsItsDefeatAdvancementThroughEachBeatProcedure() {
        Advancement advancement = GAME.server.m_129889_().m_136041_(DEFEAT);
        List<Boolean> granted = new ArrayList<>();
        // Each kind is a data key set to 20 on the victim; taking GRANTED then PLAIN for each kind
        // gives eight results, expected true for GRANTED and false for PLAIN, "none" included.
        for (String kind : List.of("JujutsuGradeLevel", "MobCurseTechnique", "CursedSpirit", "none"))
            for (EntityType<?> type : List.of(PermissionMixinTest.GRANTED, PermissionMixinTest.PLAIN)) {
                LivingEntity victim = (LivingEntity) type.create(LEVEL);
                victim.getPersistentData().m_128347_(kind, 20);
                // A new killer per victim, so an advancement earned in one round cannot make a
                // later round pass.
                ServerPlayer killer = new ServerPlayer(GAME.server, LEVEL, "Killer");
                victim.hurt(new DamageSource("player", killer), 1000);
                // Reads whether this killer's progress on DEFEAT is done.
                granted.add(killer.m_8960_().m_135996_(advancement).m_8193_());
            }
        assertEquals(List.of(true, false, true, false, true, false, true, false), granted);
    }
}
