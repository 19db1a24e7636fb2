/*
 * Registers technique 97, whose domain 55 has its own outside, inside and floor blocks and whose
 * active hook records the entities it is run for. blocks() turns a "key=value" string into a
 * zombie that is never spawned, runs GetDomainBlockProcedure on it and reads back the stored ids.
 * The second test spawns an owner, ticks once and expects the hook to have run for it.
 */
package net.teltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.GetDomainBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.StandInGame;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.junit.jupiter.api.Test;

/** Custom technique 97 with domain 55. */
class DomainMixinTest {
    static final StandInGame GAME = StandInGame.get();
    /**
     * Shared by both tests and never cleared, so the exact-list check in the tick test holds only
     * while nothing else here runs the hook.
     */
    static final List<Entity> ACTIVE = new ArrayList<>();

    static {
        JJCLibraryAPI.registerTechnique(new CustomTechnique(97, "Test Shrine") {
            @Override public String getCategory() { return "test"; }
            @Override public Component getDescription() { return Component.m_237119_(); }
            @Override public ItemStack getDisplayStack() { return ItemStack.f_41583_; }
            @Override public int getDomainId() { return 55; }
            @Override public String getDomainOutsideBlock(Entity e) { return "minecraft:glass"; }
            @Override public String getDomainInsideBlock(Entity e) { return "minecraft:obsidian"; }
            @Override public String getDomainFloorBlock(Entity e) { return "minecraft:sand"; }
            @Override public void executeDomainActive(LevelAccessor w, double x, double y, double z, Entity e) { ACTIVE.add(e); }
        });
    }

    /** The blocks GetDomainBlockProcedure stores for a zombie with the given data ("amp": its domain expansion's amplifier). */
    static String blocks(String data) {
        Zombie zombie = EntityType.ZOMBIE.create(GAME.server.overworld());
        // Pairs are split on spaces, then on "=": "amp" becomes a 100-tick domain expansion effect
        // at that amplifier, and any other key becomes a double in persistent data, so
        // "skill_domain=55 cnt2=1" stores 55.0 and 1.0.
        for (String pair : data.split(" ")) {
            String[] kv = pair.split("=");
            if (kv[0].equals("amp"))
                zombie.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, Integer.parseInt(kv[1])));
            else
                zombie.getPersistentData().m_128347_(kv[0], Double.parseDouble(kv[1]));
        }
        GetDomainBlockProcedure.execute(zombie);
        CompoundTag d = zombie.getPersistentData();
        return d.m_128461_("domain_outside") + "|" + d.m_128461_("domain_inside") + "|" + d.m_128461_("domain_floor");
    }

    @Test
    void aCustomDomainStoresItsTechniquesBlocksOrTheBarrierVariantsCnt2Asks() {
        String own = "minecraft:glass|minecraft:obsidian|minecraft:sand", air = "minecraft:air|minecraft:air|minecraft:air";
        assertEquals(own, blocks("skill_domain=55"));
        // Expected to give domain 55's blocks even though skill_domain is 1, so select decides the
        // domain here.
        assertEquals(own, blocks("select=55 skill_domain=1"));
        // cnt2=1 or a nonzero amplifier is expected to give air in all three slots, while
        // amplifier 0 keeps the technique's blocks.
        assertEquals(air, blocks("skill_domain=55 cnt2=1"));
        assertEquals(air, blocks("skill_domain=55 amp=1"));
        assertEquals(own, blocks("skill_domain=55 cnt2=1 amp=0"));
        // Failed, or a negative cnt2 without Cover, is expected to leave only the floor written.
        assertEquals("||minecraft:sand", blocks("skill_domain=55 cnt2=1 Failed=1"));
        assertEquals("||minecraft:sand", blocks("skill_domain=55 cnt2=-1"));
        assertEquals(own, blocks("skill_domain=55 cnt2=-1 Cover=1"));
        // Domain 1 is not custom, so JujutsuCraft's own blocks are expected.
        assertEquals("jujutsucraft:jujutsu_barrier|jujutsucraft:block_universe|jujutsucraft:block_universe", blocks("skill_domain=1"));
    }

    @Test
    void anOpenCustomDomainRunsItsTechniquesActiveLogicEachTick() {
        // Spawned into the level, unlike the zombie in blocks(), so the tick reaches it; x 4100
        // keeps it apart from PermissionMixinTest's mobs at 5000 and beyond.
        Zombie owner = EntityType.ZOMBIE.m_262496_(GAME.server.overworld(), new BlockPos(4100, 0, 0), MobSpawnType.COMMAND);
        owner.getPersistentData().m_128347_("skill_domain", 55);
        owner.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 1, 0));
        GAME.tick(1);
        // Removed before the asserts, so it does not stay in the shared level if one of them
        // fails.
        owner.m_146870_();
        assertEquals(List.of(owner), ACTIVE);
        assertEquals(1, owner.getPersistentData().m_128459_("cnt_domain"));
    }
}
