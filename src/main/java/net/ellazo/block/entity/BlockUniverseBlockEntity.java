/*
 * Block entity with no stored data or tick logic; it only ties a position to the BLOCK_UNIVERSE
 * type.
 */
package net.ellazo.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.welnofen.BlockEntityRegistry;

public class BlockUniverseBlockEntity extends BlockEntity {
    public BlockUniverseBlockEntity(BlockPos pos, BlockState state) {
        // RegistryObject.get() only resolves after registration, so this must not run before the
        // registry is filled.
        super(BlockEntityRegistry.BLOCK_UNIVERSE.get(), pos, state);
    }
}
