/*
 * Exercises library APIs against the shared game. It covers overlay meters synced from server to
 * client, SkillContext counters and its full attack, and the weapon-skill start and release cycle
 * with its cooldowns. It also covers the calamity spawn chain, keyed on the world's
 * STRONGEST_PLAYER. Each test undoes the changes it made to game mode, effects, added NBT keys,
 * spawned mobs, blocks or STRONGEST_PLAYER, so it leaves little behind for tests that run after
 * it.
 */
package net.ellazo;

import static net.ellazo.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.ellazo.ai.SL6;
import net.ellazo.ai.SLCalamity;
import net.ellazo.overlay.OverlayAPI;
import net.ellazo.weapon.IWeaponCursedTechnique;
import net.ellazo.weapon.WeaponSkillAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ApiTest {

    /**
     * orElse(null) yields null when the player lacks the capability, and a field access on the
     * result then fails.
     */
    private static JujutsucraftModVariables.PlayerVariables vars(Player player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    private static Zombie zombie(ServerLevel level, int x, int y, int z) {
        return EntityType.ZOMBIE.m_262496_(level, new BlockPos(x, y, z), MobSpawnType.COMMAND);
    }

    /**
     * Reads the keys in the given order, so the list lines up index by index with the expected
     * values.
     */
    private static List<Double> doubles(Entity entity, String... keys) {
        return Stream.of(keys).map(entity.getPersistentData()::m_128459_).toList();
    }

    /**
     * For 3 of 10 the meter is bold, then three ■ in AQUA (§b), a reset, then 10 - 3 = 7 ■ in GRAY
     * (§7). The filled cells take the first colour and the rest take the second.
     */
    @Test
    void overlayMeterIsSetAndClearedSyncingDevsClientOnlyWhenChanged() {
        JujutsucraftModVariables.PlayerVariables client = vars(GAME.client.f_91074_);
        OverlayAPI.setMeterOverlay(GAME.player, "Cursed Energy", 3, 10, ChatFormatting.AQUA, ChatFormatting.GRAY);
        // One tick lets the server's variable sync reach the client copy read through client.
        TestGame.ticks(1);
        assertEquals(List.of("Cursed Energy", "§l§b■■■§r§7■■■■■■■"), List.of(client.OVERLAY1, client.OVERLAY2));

        // The client copy is overwritten so that a new sync would show. A second identical set on
        // the server sends none, so "not synced" survives.
        client.OVERLAY1 = "not synced";
        OverlayAPI.setMeterOverlay(GAME.player, "Cursed Energy", 3, 10, ChatFormatting.AQUA, ChatFormatting.GRAY);
        // Calls on the client-side player change nothing that is synced: after the tick neither
        // "Client" nor an empty overlay appears.
        OverlayAPI.setMeterOverlay(GAME.client.f_91074_, "Client", 10, 10, ChatFormatting.RED, ChatFormatting.GRAY);
        OverlayAPI.clearOverlay(GAME.client.f_91074_);
        TestGame.ticks(1);
        assertEquals(List.of("not synced", "§l§b■■■§r§7■■■■■■■"), List.of(client.OVERLAY1, client.OVERLAY2));

        // Clearing on the server empties both lines there, and after the sync tick on the client
        // too.
        OverlayAPI.clearOverlay(GAME.player);
        TestGame.ticks(1);
        assertEquals(List.of("", "", "", ""), List.of(client.OVERLAY1, client.OVERLAY2, vars(GAME.player).OVERLAY1, vars(GAME.player).OVERLAY2));
    }

    @Test
    void skillContextKeepsItsCountersAndItsFullAttackHurtsNearbyMobsAndBreaksNearbyBlocks() {
        ServerLevel level = GAME.server.overworld();
        // Mobs stand at x 300.5, 301.5 and 308.5 against the attack point 300.5, so near is 1
        // block off and far is 8, outside range 3.
        Zombie caster = zombie(level, 300, 50, 300), near = zombie(level, 301, 50, 300), far = zombie(level, 308, 50, 300);
        // The wall is about 1.2 blocks from the attack point and inside block range 3; distant is
        // about 5.6 away and outside it.
        BlockPos wall = new BlockPos(301, 51, 300), distant = new BlockPos(306, 51, 300);
        level.setBlock(wall, Blocks.STONE.defaultBlockState());
        level.setBlock(distant, Blocks.STONE.defaultBlockState());

        SkillContext skill = new SkillContext(level, 300.5, 50, 300.5, caster);
        // addTick accumulates: 2 then 3 leaves cnt1 at 5. The other setters write cnt2, cnt6 and
        // x_pos, y_pos and z_pos in the caster's persistent data.
        skill.addTick(2);
        skill.addTick(3);
        skill.setPhase(1);
        skill.addCharge(4);
        skill.setTargetPos(new Vec3(7, 8, 9));
        assertEquals(List.of(5.0, 1.0, 4.0, 7.0, 8.0, 9.0), doubles(caster, "cnt1", "cnt2", "cnt6", "x_pos", "y_pos", "z_pos"));

        // The arguments 6, 3, 1.5 and 2 come back as Damage, Range, knockback and BlockDamage.
        // BlockRange is recorded as 3, and effect is also recorded as 3.
        skill.executeFullAttack(6, 3, 1.5, 2, true, true);
        assertEquals(List.of(6.0, 3.0, 1.5, 3.0, 2.0, 3.0), doubles(caster, "Damage", "Range", "knockback", "BlockRange", "BlockDamage", "effect"));
        assertTrue(caster.getPersistentData().m_128471_("attack") && caster.getPersistentData().m_128471_("ignore"));
        // near drops from 20 to 14, i.e. takes the 6 damage; far keeps full health.
        assertEquals(List.of(14f, 20f), List.of(near.m_21223_(), far.m_21223_()));
        assertTrue(level.m_8055_(wall).isAir());
        assertFalse(level.m_8055_(distant).isAir());

        // Only distant still holds stone; the attack already broke wall.
        level.setBlock(distant, Blocks.AIR.defaultBlockState());
        List.of(caster, near, far).forEach(Entity::m_146870_);
    }

    /**
     * Weapon with skill id 20701 and an empty skill body, so only WeaponSkillAPI's own bookkeeping
     * is observed.
     */
    static class Blade extends Item implements IWeaponCursedTechnique {
        Blade() {
            super(new Item.Properties());
        }

        @Override public double getWeaponSkillId() { return 20701; }
        @Override public void executeWeaponSkill(LevelAccessor world, double x, double y, double z, Entity entity) { }
    }

    @Test
    void weaponSkillStartsOnceIsRefusedWhileASkillRunsAndCoolsTheWeaponOnReleaseForSurvivalPlayers() {
        ServerPlayer dev = GAME.player;
        // A copy of the persistent data lets finally remove exactly the keys the test added.
        CompoundTag saved = dev.getPersistentData().copy();
        GameType mode = dev.getGameMode();
        Item blade = new Blade(), other = new Blade();
        ItemStack stack = new ItemStack(blade);

        try {
            assertTrue(WeaponSkillAPI.startWeaponSkill(dev.m_9236_(), dev, stack, 40));
            // A second start while the first skill runs returns false, even with another weapon
            // and extra arguments, and skill stays 20701.
            assertFalse(WeaponSkillAPI.startWeaponSkill(dev.m_9236_(), dev, new ItemStack(other), 3, 60));
            assertEquals(20701, dev.getPersistentData().m_128459_("skill"));
            assertTrue(dev.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()) && dev.getPersistentData().m_128471_("PRESS_Z"));

            // The first release sets the blade's cooldown to the 40 given at start and clears
            // PRESS_Z.
            WeaponSkillAPI.releaseWeaponSkill(dev.m_9236_(), dev, stack);
            assertEquals(40, dev.m_36335_().getRemaining(blade));
            assertFalse(dev.getPersistentData().m_128471_("PRESS_Z"));
            // A second release, with no skill running, leaves the blade on a 100-tick cooldown.
            WeaponSkillAPI.releaseWeaponSkill(dev.m_9236_(), dev, stack);
            assertEquals(100, dev.m_36335_().getRemaining(blade));
            // In creative, release puts no cooldown on the weapon.
            dev.setGameMode(GameType.CREATIVE);
            WeaponSkillAPI.releaseWeaponSkill(dev.m_9236_(), dev, new ItemStack(other));
            assertFalse(dev.m_36335_().m_41519_(other));
        } finally {
            dev.setGameMode(mode);
            dev.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            // The keys are copied into a list first, because removing entries while walking the
            // live collection would modify it during iteration.
            new ArrayList<>(dev.getPersistentData().m_128431_()).stream().filter(key -> !saved.m_128441_(key)).forEach(dev.getPersistentData()::m_128473_);
        }
        // The dont_use action-bar message raised during the test only shows in client output once
        // a tick has run.
        assertTrue(TestGame.ticks(1).contains("action bar: jujutsu.message.dont_use"));
    }

    @Test
    void calamityChainsToTheLevel6SpawnCheckOfTheStrongestPlayer() {
        ServerLevel level = GAME.server.overworld();
        JujutsucraftModVariables.MapVariables world = JujutsucraftModVariables.MapVariables.get(level);
        double strongest = world.STRONGEST_PLAYER;
        // At 5, none of 5000 calls returns true.
        world.STRONGEST_PLAYER = 5;
        assertTrue(IntStream.range(0, 5000).noneMatch(i -> SLCalamity.execute(level)));
        // At 6 the level-6 check passes directly. At 21 some of 500 SLCalamity calls succeed, so
        // repeated tries allow for a result that varies from call to call.
        world.STRONGEST_PLAYER = 6;
        assertTrue(SL6.execute(level));
        world.STRONGEST_PLAYER = 21;
        assertTrue(IntStream.range(0, 500).anyMatch(i -> SLCalamity.execute(level)));
        // The previous value is restored so other tests see the world as before.
        world.STRONGEST_PLAYER = strongest;
    }
}
