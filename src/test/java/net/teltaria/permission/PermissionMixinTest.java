/*
 * Builds one SmartBrainLib mob class as two entity types: GRANTED is registered as a user of all
 * seven PermissionsAPI abilities and PLAIN of none. It then checks that JujutsuCraft's ability
 * procedures let a mob through by type, by per-entity grant or by possession. Six mobs are spawned
 * in a row, each with a zombie target beside it. Each Check acts on all six, the game ticks once,
 * and the first four are expected to show the ability while the ungranted PLAIN and the granted
 * vanilla zombie are not.
 */
package net.teltaria.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.ellazo.IEnergyColorProvider;
import net.ellazo.PermissionsAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.ChangeDamage1Procedure;
import net.mcreator.jujutsucraft.procedures.KeyDomainAmplificationOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeySimpleDomainOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueKusakabe1Procedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.tslat.smartbrainlib.api.SmartBrainOwner;
import net.tslat.smartbrainlib.api.core.SmartBrainProvider;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;

import org.junit.jupiter.api.Test;

public class PermissionMixinTest {
    static final StandInGame GAME = StandInGame.get();
    /**
     * Both types build Sorcerer; GRANTED's id is the type that mob 2 names as possessed.
     */
    public static final EntityType<Sorcerer> GRANTED = type("granted_sorcerer"), PLAIN = type("sorcerer");
    /**
     * Six per-entity grants, one fewer than the type registrations below, which also cover simple
     * domain users.
     */
    static final List<Consumer<Entity>> GRANTS = List.of(e -> PermissionsAPI.grantRCT(e, false), PermissionsAPI::grantBlackFlash,
            PermissionsAPI::grantSoulPerception, PermissionsAPI::grantFallingBlossom, PermissionsAPI::grantDomainAmplification,
            PermissionsAPI::grantHollowWickerBasket);

    static {
        for (Consumer<EntityType<?>> register : List.<Consumer<EntityType<?>>>of(PermissionsAPI::registerRCTUser, PermissionsAPI::registerBlackFlashUser,
                PermissionsAPI::registerSoulPerceptionUser, PermissionsAPI::registerSimpleDomainUser, PermissionsAPI::registerFallingBlossomUser,
                PermissionsAPI::registerDomainAmplificationUser, PermissionsAPI::registerHollowWickerBasketUser))
            register.accept(GRANTED);
    }

    /** An addon's SmartBrainLib mob (its cursed energy is green). */
    public static class Sorcerer extends PathfinderMob implements SmartBrainOwner<Sorcerer>, IEnergyColorProvider {
        public Sorcerer(EntityType<Sorcerer> type, Level level) { super(type, level); }
        @Override protected Brain<?> makeBrain() { return new SmartBrainProvider<>(this).makeBrain(); }
        @Override public List<ExtendedSensor<Sorcerer>> getSensors() { return List.of(); }
        /**
         * ProcedureMixinTest expects ReturnEnergyColorProcedure to report this value as 4.0 for
         * PLAIN.
         */
        @Override public double getCursedEnergyColorId() { return GREEN; }
    }

    /**
     * Registers under the teltaria_test namespace, so "teltaria_test:granted_sorcerer" names
     * GRANTED.
     */
    static EntityType<Sorcerer> type(String id) {
        EntityType<Sorcerer> type = new EntityType<>(Sorcerer::new, MobCategory.MONSTER, 0.6f, 1.8f, id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("teltaria_test", id), type);
        return type;
    }

    /**
     * name is the assertion message; act changes each mob before the tick and shows reads the
     * result after it.
     */
    record Check(String name, Consumer<LivingEntity> act, Predicate<LivingEntity> shows) {}

    /**
     * Gives -1 when the effect is absent, below any real amplifier, since amplifiers start at 0.
     */
    static int amplifier(LivingEntity e, MobEffect effect) {
        MobEffectInstance instance = e.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    @Test
    void smartBrainMobsGrantedByTypeApiOrPossessionPassJujutsuCraftsPermissionChecksOthersDoNot() {
        ServerLevel level = GAME.server.overworld();
        MobEffect simpleDomain = JujutsucraftModMobEffects.SIMPLE_DOMAIN.get();
        // donor is never spawned; its persistent data, carrying all six grants, becomes mob 3's
        // possessed NBT.
        Zombie donor = EntityType.ZOMBIE.create(level), soulAttacker = EntityType.ZOMBIE.create(level);
        GRANTS.forEach(g -> g.accept(donor));
        soulAttacker.getPersistentData().m_128379_("SoulAttack", true);
        List<LivingEntity> mobs = new ArrayList<>(), targets = new ArrayList<>();
        // The order fixes each index: 0 granted by type, 1 by grants, 2 possessed as GRANTED, 3
        // possessed as a granted zombie, 4 plain, 5 a granted vanilla zombie, matching the
        // expected list below.
        for (EntityType<?> type : List.of(GRANTED, PLAIN, PLAIN, PLAIN, PLAIN, EntityType.ZOMBIE)) {
            // Mobs stand 10 blocks apart, so the third is at x 5020 with its target at 5021.
            BlockPos at = new BlockPos(5000 + 10 * mobs.size(), 0, 0);
            mobs.add((LivingEntity) type.m_262496_(level, at, MobSpawnType.COMMAND));
            targets.add(EntityType.ZOMBIE.m_262496_(level, at.offset(1, 0, 0), MobSpawnType.COMMAND));
        }
        GRANTS.forEach(g -> g.accept(mobs.get(1)));
        mobs.get(2).getPersistentData().m_128359_("MogamiPossessedMobType", "teltaria_test:granted_sorcerer");
        CompoundTag possessed = new CompoundTag();
        // "ForgeData" is the key under which Forge saves an entity's persistent data, so this
        // reads as a saved zombie carrying the grants.
        possessed.put("ForgeData", donor.getPersistentData());
        mobs.get(3).getPersistentData().m_128359_("MogamiPossessedMobType", "minecraft:zombie");
        mobs.get(3).getPersistentData().put("MogamiPossessedMobNBT", possessed);
        GRANTS.forEach(g -> g.accept(mobs.get(5)));
        // Checks run in this order on the same six mobs, so effects from one remain for the next.
        // The soul perception check has no act and expects ChangeDamage1Procedure to give exactly
        // 0.5 against soulAttacker. The simple domain check expects amplifier 1 plus the falling
        // blossom effect.
        List<Check> checks = List.of(
                new Check("reverse cursed technique key, then its healing tick", m -> {
                    // Health starts at 10 so that any healing during the tick shows as more than
                    // 10.
                    m.setHealth(10);
                    KeyReverseCursedTechniqueOnKeyPressedProcedure.execute(m);
                }, m -> m.m_21223_() > 10),
                new Check("black flash of physical range attacks", m -> {
                    m.getPersistentData().m_128347_("Damage", 0.1);
                    m.getPersistentData().m_128347_("Range", 1);
                    m.getPersistentData().m_128379_("attack", true);
                    // Sixty calls with Damage 0.1 and Range 1; afterwards the mob's own target is
                    // expected below 13.9 health.
                    for (int i = 0; i < 60; i++) RangeAttackProcedure.execute(level, m.m_20185_(), m.m_20186_(), m.m_20189_(), m);
                }, m -> targets.get(mobs.indexOf(m)).m_21223_() < 13.9f),
                new Check("soul perception halving soul attacks", m -> { }, m -> ChangeDamage1Procedure.execute(level, soulAttacker, m) == 0.5),
                new Check("simple domain key, falling blossom and the hollow wicker basket tick",
                        m -> KeySimpleDomainOnKeyPressedProcedure.execute(level, m.m_20185_(), m.m_20186_(), m.m_20189_(), m),
                        m -> amplifier(m, simpleDomain) == 1 && m.m_21023_(JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get())),
                new Check("hollow wicker basket in Kusakabe's technique", m -> { }, m -> {
                    // This check acts inside its predicate: after the tick the effect is reset to
                    // amplifier 0, then Kusakabe's technique is expected to raise it to 1.
                    m.m_21195_(simpleDomain);
                    m.m_7292_(new MobEffectInstance(simpleDomain, 100, 0));
                    TechniqueKusakabe1Procedure.execute(level, m.m_20185_(), m.m_20186_(), m.m_20189_(), m);
                    return amplifier(m, simpleDomain) == 1;
                }),
                new Check("domain amplification kept when a cast ends", m -> {
                    KeyDomainAmplificationOnKeyPressedProcedure.execute(m);
                    // A cursed technique effect with duration -1 is added after the key press, and
                    // amplification is expected to remain after the tick.
                    m.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0));
                }, m -> m.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get())));
        try {
            for (Check check : checks) {
                // All mobs act before the single tick, so each check sees one tick's results.
                mobs.forEach(check.act());
                GAME.tick(1);
                assertEquals(List.of(true, true, true, true, false, false), mobs.stream().map(check.shows()::test).toList(), check.name());
            }
        } finally {
            // Discarded in finally, so a failed check leaves none of the twelve entities in the
            // shared level.
            mobs.forEach(Entity::m_146870_);
            targets.forEach(Entity::m_146870_);
        }
    }
}
