// Stand-in for Minecraft 1.20.1: a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    /**
     * Properties are ignored, unlike in Minecraft's Block.
     */
    public Block(BlockBehaviour.Properties properties) {
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean isAir() { return this == Blocks.AIR; }
}
