/*
 * Registers the library's two blocks under jjclibrary. BlockEntityRegistry reads them when it
 * builds block entity types, so both registers need the same mod event bus.
 */
package net.welnofen;

import net.ellazo.block.BlockUniverseBlock;
import net.ellazo.block.JujutsuBarrierBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "jjclibrary");
    public static final RegistryObject<Block> JUJUTSU_BARRIER = BLOCKS.register("jujutsu_barrier", JujutsuBarrierBlock::new);
    public static final RegistryObject<Block> BLOCK_UNIVERSE = BLOCKS.register("block_universe", BlockUniverseBlock::new);

    /**
     * Must be called on the mod event bus before registration runs, or the RegistryObjects never
     * resolve.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
