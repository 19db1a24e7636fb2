/*
 * Declares the library's block entity types under the jjclibrary namespace, each bound to its
 * matching block from BlockRegistry. The builder suppliers run only when the deferred register
 * fires on the bus passed to register. At that point BlockRegistry's blocks must already exist, or
 * the get() calls fail.
 */
package net.welnofen;

import net.ellazo.block.entity.BlockUniverseBlockEntity;
import net.ellazo.block.entity.JujutsuBarrierBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockEntityRegistry {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jjclibrary");

    /**
     * Pairs JujutsuBarrierBlockEntity with BlockRegistry.JUJUTSU_BARRIER; the block entity's id
     * matches the block's id.
     */
    public static final RegistryObject<BlockEntityType<JujutsuBarrierBlockEntity>> JUJUTSU_BARRIER = BLOCK_ENTITIES.register("jujutsu_barrier",
            () -> BlockEntityType.Builder.m_155273_(JujutsuBarrierBlockEntity::new, new Block[]{BlockRegistry.JUJUTSU_BARRIER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BlockUniverseBlockEntity>> BLOCK_UNIVERSE = BLOCK_ENTITIES.register("block_universe",
            () -> BlockEntityType.Builder.m_155273_(BlockUniverseBlockEntity::new, new Block[]{BlockRegistry.BLOCK_UNIVERSE.get()}).m_58966_(null));

    /**
     * Call once with the mod event bus during mod construction, alongside BlockRegistry.register.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
