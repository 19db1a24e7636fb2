/*
 * Block that gives each placed instance its own BlockUniverseBlockEntity, created through the
 * EntityBlock factory method from the position and state being placed.
 */
package net.ellazo.block;

import net.ellazo.block.entity.BlockUniverseBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockUniverseBlock extends Block implements EntityBlock {
    public BlockUniverseBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // A new entity is built for every placement, so no state is shared between positions.
        return new BlockUniverseBlockEntity(pos, state);
    }
}
