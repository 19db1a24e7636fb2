/*
 * Checks that a CustomTechnique's domain block ids reach the base mod's domain lookup, and that
 * the library's blocks carry their registered block entities. BarrierTechnique answers for domain
 * 61. The caster stores 61 under select, and GetDomainBlockProcedure writes the three ids into the
 * caster's persistent data. Each distinct id is then placed in the overworld and its block entity
 * compared with BlockEntityRegistry.
 */
package net.ellazo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.mcreator.jujutsucraft.procedures.GetDomainBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.welnofen.BlockEntityRegistry;

import org.junit.jupiter.api.Test;

class BlockTest {
    private static final StandInGame GAME = StandInGame.get();

    static class BarrierTechnique extends CustomTechnique {
        BarrierTechnique() {
            // Id 208 sits outside the 300 to 345 range the screen test registers, so the two
            // classes' techniques do not share ids.
            super(208, "Barrier Test");
        }

        @Override public String getCategory() { return "test"; }
        @Override public Component getDescription() { return Component.m_237113_(""); }
        @Override public ItemStack getDisplayStack() { return ItemStack.f_41583_; }
        @Override public boolean isHidden(Player player) { return true; }
        /**
         * Must equal the 61 stored under select below, or the procedure would not consult this
         * technique.
         */
        @Override public int getDomainId() { return 61; }
        @Override public String getDomainOutsideBlock(Entity entity) { return "jjclibrary:jujutsu_barrier"; }
        /**
         * Inside and floor share one id, which is why the expected list repeats ids.get(1).
         */
        @Override public String getDomainInsideBlock(Entity entity) { return "jjclibrary:block_universe"; }
        @Override public String getDomainFloorBlock(Entity entity) { return "jjclibrary:block_universe"; }
    }

    @Test
    void aCustomDomainsBlocksAreTheLibrarysBlocksWhichPlaceTheirRegisteredBlockEntities() {
        ServerLevel level = GAME.server.overworld();
        JJCLibraryAPI.registerTechnique(new BarrierTechnique());
        Entity caster = EntityType.ZOMBIE.create(level);
        caster.getPersistentData().m_128347_("select", 61);
        GetDomainBlockProcedure.execute(caster);

        List<String> ids = List.of("jjclibrary:jujutsu_barrier", "jjclibrary:block_universe");
        // Reads domain_outside, domain_inside and domain_floor in that order, matching the three
        // getters.
        assertEquals(List.of(ids.get(0), ids.get(1), ids.get(1)), Stream.of("domain_outside", "domain_inside", "domain_floor").map(caster.getPersistentData()::m_128461_).toList());
        List<BlockEntityType<?>> types = List.of(BlockEntityRegistry.JUJUTSU_BARRIER.get(), BlockEntityRegistry.BLOCK_UNIVERSE.get());
        for (int i = 0; i < 2; i++) {
            // The two blocks are stacked at y 60 and 61 in one column, one per id.
            BlockPos pos = new BlockPos(500, 60 + i, 500);
            level.setBlock(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(ids.get(i))).defaultBlockState());
            BlockEntity placed = level.getBlockEntity(pos);
            // The id is passed as the failure message, so a mismatch names which block was wrong.
            assertEquals(types.get(i), placed.getType(), ids.get(i));
            assertTrue(placed.getType().isValid(level.m_8055_(pos)) && placed.getBlockPos().equals(pos));
            // Setting the position back to air keeps the placed blocks out of the shared overworld
            // for later tests.
            level.setBlock(pos, Blocks.AIR.defaultBlockState());
        }
    }
}
