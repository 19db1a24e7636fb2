/*
 * Runs each library brain behaviour on AddonMobs far from the player and checks its visible result
 * in effects, attributes, motion, riding, NBT counters or registry callbacks. Three items are
 * registered under ai_addon at class load: BLADE with a charging weapon skill, plus CLUB and
 * CHARM, which get behaviour only through the registries inside their tests. AfterEach discards
 * every spawned mob. tick drives the whole server, so behaviours run within normal mob ticks.
 */
package net.ellazo.ai.behaviour;

import static net.ellazo.ai.AddonMob.*;
import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ai.AddonMob;
import net.ellazo.weapon.IMobItemBehavior;
import net.ellazo.weapon.IMobWeaponBehavior;
import net.ellazo.weapon.IWeaponCursedTechnique;
import net.ellazo.weapon.MobItemBehaviorRegistry;
import net.ellazo.weapon.MobWeaponBehaviorRegistry;
import net.ellazo.weapon.WeaponSkillAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;
import net.tslat.smartbrainlib.util.BrainUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BehaviourTest {
    /** An addon's weapon whose skill (technique 150, slot 5) charges while held in use and is thrown when let go. */
    static class Blade extends Item implements IWeaponCursedTechnique {
        Blade() { super(new Item.Properties()); }
        @Override public double getWeaponSkillId() { return 15005; }
        @Override public int getMaxChargeTicks() { return 10; }

        @Override
        public void executeWeaponSkill(LevelAccessor world, double x, double y, double z, Entity entity) {
            CompoundTag data = entity.getPersistentData();
            LivingEntity user = (LivingEntity) entity;
            // While the user is still using the item, each call adds 1 to cnt1. The first call
            // after use ends stores cnt1 as thrown, releases the skill and sets skill to 0 so it
            // is not run again.
            if (user.m_6117_()) data.m_128347_("cnt1", data.m_128459_("cnt1") + 1);
            else {
                data.m_128347_("thrown", data.m_128459_("cnt1"));
                WeaponSkillAPI.releaseWeaponSkill(world, entity, user.m_21205_());
                data.m_128347_("skill", 0);
            }
        }
    }

    /**
     * Registered at class load in the item registry, before any test equips them.
     */
    static final Item BLADE = item("blade", new Blade()), CLUB = item("club", new Item(new Item.Properties())),
            CHARM = item("charm", new Item(new Item.Properties()));

    private static Item item(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("ai_addon", id), item);
        return item;
    }

    @AfterEach
    void discard() { discardAll(); }

    private static void tick(int ticks) { StandInGame.get().tick(ticks); }
    private static double data(Entity entity, String key) { return entity.getPersistentData().m_128459_(key); }
    /**
     * A PLAIN mob with no brain tasks, placed at x on the spawn row, used as a target.
     */
    private static AddonMob target(double x) { return spawn(PLAIN, x, 0, List.of(), List.of()); }

    @Test
    void defensiveDomainSpreadsASimpleDomainInsideAnEnemyDomainAndDropsItOutside() {
        AddonMob mob = spawn(SORCERER, 0, 0, List.of(), List.of(new DefensiveDomainBehaviour<>()));
        // NEUTRALIZATION at amplifier 1 is the condition applied here, and after 40 ticks
        // SIMPLE_DOMAIN is active at amplifier 1.
        mob.m_7292_(new MobEffectInstance(NEUTRALIZATION.get(), 200, 1));
        tick(40);
        assertEquals(1, mob.m_21124_(SIMPLE_DOMAIN.get()).m_19564_());
        // Once NEUTRALIZATION is removed, 13 ticks are enough for SIMPLE_DOMAIN to be gone.
        mob.m_21195_(NEUTRALIZATION.get());
        tick(13);
        assertFalse(mob.m_21023_(SIMPLE_DOMAIN.get()));
    }

    @Test
    void onlyAPermittedMobAmplifiesItsDomainAgainstInfinityAndKeepsItOn() {
        // plain has the same behaviour and will target the same mob, so it serves as the case
        // without permission.
        AddonMob target = target(5), plain = spawn(0, 0, target, new AutoDomainAmplificationBehaviour<>());
        AddonMob mob = spawn(SORCERER, 0, 2, List.of(), List.of(), new AutoDomainAmplificationBehaviour<>());
        BrainUtils.setTargetOfEntity(mob, target);
        target.m_7292_(new MobEffectInstance(INFINITY_EFFECT.get(), -1, 0));
        // Only the SORCERER, registered as a domain amplification user, gains DOMAIN_AMPLIFICATION
        // within 4 ticks.
        tick(4);
        assertTrue(mob.m_21023_(DOMAIN_AMPLIFICATION.get()));
        assertFalse(plain.m_21023_(DOMAIN_AMPLIFICATION.get()));
    }

    @Test
    void combatMovementSpeedsTheMobTowardsAFarTargetAndStopsWhenTheTargetIsLost() {
        // The target stands 40 blocks away.
        AddonMob mob = spawn(0, 0, target(40), new CombatMovementBehaviour<>());
        tick(12);
        // Base speed 0.7 times 1.45 is about 1.015 after 12 ticks; losing the target brings it
        // back to 0.7 within one tick.
        assertEquals(0.7 * 1.45, mob.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        BrainUtils.setTargetOfEntity(mob, null);
        tick(1);
        assertEquals(0.7, mob.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
    }

    @Test
    void aCursedSpiritBackstepsAndRunsFromATargetHoldingTheSwordOfExterminationOthersDoNot() {
        AddonMob target = target(6);
        target.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(JujutsucraftModItems.SWORD_OF_EXTERMINATION.get()));
        // Both mobs are PLAIN with the same behaviour and target. Only spirit gets CursedSpirit,
        // so that flag alone decides the reaction.
        AddonMob spirit = spawn(0, 0, target, new KiteLethalTargetBehaviour<>()), sorcerer = spawn(0, 0, target, new KiteLethalTargetBehaviour<>());
        spirit.getPersistentData().m_128379_("CursedSpirit", true);
        tick(10);
        // cnt_backstep reads 15 and spirit ends beyond 6 blocks, while sorcerer gets no f_26370_
        // memory and stays exactly 6 apart.
        assertEquals(15, data(spirit, "cnt_backstep"));
        assertTrue(spirit.m_20270_(target) > 6);
        assertFalse(BrainUtils.hasMemory(sorcerer, MemoryModuleType.f_26370_));
        assertEquals(6, sorcerer.m_20270_(target), 0.01);
    }

    @Test
    void aSprintingMobSwimsAtItsTargetAtItsSwimSpeed() {
        ServerLevel level = AddonMob.LEVEL;
        List<BlockPos> pool = new ArrayList<>();
        // The pool is 14 × 3 × 3 blocks: x 2999 to 3012, y -3 to -1, z 2999 to 3001. That covers
        // both mobs at y -3, x 3000.5 and 3010.5.
        for (int x = 2999; x < 3013; x++)
            for (int y = -3; y < 0; y++)
                for (int z = 2999; z < 3002; z++) pool.add(new BlockPos(x, y, z));
        pool.forEach(pos -> level.setBlock(pos, Blocks.WATER.defaultBlockState()));
        try {
            AddonMob target = target(10), mob = spawn(0, 0, target, new AquaticPursuitBehaviour<>());
            target.moveTo(3010.5, -3, 3000.5);
            mob.moveTo(3000.5, -3, 3000.5);
            // Swim speed is set to 2 and m_6858_(true) is applied; after 2 ticks the x motion is
            // 0.75 × 2 = 1.5, towards the target at larger x.
            mob.m_21051_(ForgeMod.SWIM_SPEED.get()).setBaseValue(2);
            mob.m_6858_(true);
            tick(2);
            assertEquals(0.75 * 2, mob.m_20184_().f_82479_, 0.01);
        } finally {
            // finally refills the pool with stone so later tests at these coordinates find no
            // water.
            pool.forEach(pos -> level.setBlock(pos, Blocks.STONE.defaultBlockState()));
        }
    }

    @Test
    void aRiderDestroysItsVehicle() {
        // A single tick is enough for the rider to dismount and the vehicle to be removed.
        AddonMob vehicle = target(0), rider = spawn(PLAIN, 0, 0, List.of(), List.of(new DestroyVehicleBehaviour<>()));
        rider.startRiding(vehicle);
        tick(1);
        assertFalse(rider.m_20159_());
        assertTrue(vehicle.isRemoved());
    }

    @Test
    void cursedWeaponsInEitherHandAreUsedInTurnTheAddonsThroughItsRegisteredBehaviour() {
        // CLUB's behaviour reaches 10 blocks, counts each call in the stack's swings tag and
        // returns 50.
        MobWeaponBehaviorRegistry.register(CLUB, new IMobWeaponBehavior() {
            @Override public double getMaxDistance(LivingEntity user, ItemStack stack) { return 10; }

            @Override
            public double execute(ServerLevel level, LivingEntity user, ItemStack stack) {
                stack.m_41784_().m_128405_("swings", stack.m_41784_().m_128451_("swings") + 1);
                return 50;
            }
        });
        AddonMob mob = spawn(0, 0, target(5), new UseCursedWeaponBehaviour<>());
        // DRAGON_BONE comes from Jujutsu Craft and CLUB only from the registry, so both paths of
        // the behaviour are used.
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(JujutsucraftModItems.DRAGON_BONE.get()));
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(CLUB));
        tick(61);
        // After 61 ticks the main-hand turn shows as f_19600_ at amplifier 1 while the club has
        // not swung; one tick later it swings once.
        assertEquals(1, mob.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(0, mob.m_21206_().m_41784_().m_128451_("swings"));
        tick(1);
        assertEquals(1, mob.m_21206_().m_41784_().m_128451_("swings"));
        // The expected cnt_weapon_off is written as 60 - 50, taking the club's returned 50 from
        // 60.
        assertEquals(60 - 50, data(mob, "cnt_weapon_off"));
    }

    @Test
    void aMobStartsItsWeaponSkillChargesItAndReleasesItAtMaxCharge() {
        AddonMob mob = spawn(0, 0, target(5), new UseWeaponSkillBehaviour<>());
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BLADE));
        tick(1);
        assertEquals(15005, data(mob, "skill"));
        assertTrue(mob.getPersistentData().m_128471_("PRESS_Z"));
        assertTrue(mob.m_6117_());
        tick(12);
        // thrown counts the execute calls made while the item was still in use, expected as
        // getMaxChargeTicks 10 plus 1.
        assertEquals(10 + 1, data(mob, "thrown"));
        assertEquals(0, data(mob, "skill"));
        assertFalse(mob.getPersistentData().m_128471_("PRESS_Z"));
        assertFalse(mob.m_6117_());
    }

    @Test
    void aRegisteredItemBehaviourIsStartedTickedStoppedAndCooledDownInTheMobsNbt() {
        List<String> calls = new ArrayList<>();
        // CHARM's behaviour may always be used, logs each callback, lasts 2 ticks and asks for a
        // 30-tick cooldown.
        MobItemBehaviorRegistry.register(CHARM, new IMobItemBehavior() {
            @Override public boolean canUse(LivingEntity user, ItemStack stack) { return true; }
            @Override public void onStart(LivingEntity user, ItemStack stack) { calls.add("start"); }
            @Override public void onTick(LivingEntity user, ItemStack stack, int ticks) { calls.add("tick " + ticks); }
            @Override public void onStop(LivingEntity user, ItemStack stack, int ticks) { calls.add("stop " + ticks); }
            @Override public int getCooldown(LivingEntity user, ItemStack stack) { return 30; }
            @Override public int getMaxUseDuration(LivingEntity user, ItemStack stack) { return 2; }
        });
        AddonMob mob = spawn(0, 0, target(5), new MobUseItemBehaviour<>());
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(CHARM));
        tick(1);
        assertTrue(mob.m_6117_());
        tick(3);
        // Over the first 4 ticks: start, ticks at 0 and 1, then stop at 2 once use reaches
        // getMaxUseDuration 2.
        assertEquals(List.of("start", "tick 0", "tick 1", "stop 2"), calls);
        assertFalse(mob.m_6117_());
        // The cooldown key is mob_item_cooldown_ joined with the id, ai_addon:charm written as
        // ai_addon_charm.
        assertEquals(30, data(mob, "mob_item_cooldown_ai_addon_charm"));
        // Nothing starts during the next 29 ticks, and on the 30th the charm starts again, so the
        // cooldown counts down one per tick.
        tick(29);
        assertEquals(4, calls.size());
        tick(1);
        assertEquals("start", calls.get(4));
    }

    @Test
    void combatTimersCountTheGuardAndBackstepDownToZero() {
        AddonMob mob = spawn(PLAIN, 0, 0, List.of(), List.of(new CombatTimersBehaviour<>()));
        CompoundTag data = mob.getPersistentData();
        data.m_128347_("cnt_guard", 5);
        data.m_128347_("cnt_backstep", 2);
        data.m_128347_("cnt_x", -3);
        // Over 4 ticks cnt_guard drops from 5 to 2. cnt_backstep stops at 0 instead of going
        // negative, and the negative cnt_x of -3 is brought up to 0.
        tick(4);
        assertEquals(2, data.m_128459_("cnt_guard"));
        assertEquals(0, data.m_128459_("cnt_backstep"));
        assertEquals(0, data.m_128459_("cnt_x"));
    }

    @Test
    void aMobInterruptsATargetCastingItsDomain() {
        AddonMob target = target(5), mob = spawn(0, 0, target, new DodgeAndInterruptBehaviour<>());
        // The target gets skill 15020 with PRESS_Z held, the state the test treats as casting its
        // domain.
        target.getPersistentData().m_128347_("skill", 15020);
        target.getPersistentData().m_128379_("PRESS_Z", true);
        // The interrupt also removes the mob's COOLDOWN_TIME effect.
        mob.m_7292_(new MobEffectInstance(COOLDOWN_TIME.get(), 100, 0));
        tick(1);
        assertTrue(mob.getPersistentData().m_128471_("TriggerJujutsuAttack"));
        assertTrue(mob.getPersistentData().m_128471_("ForceDomainInterrupt"));
        assertFalse(mob.m_21023_(COOLDOWN_TIME.get()));
    }
}
