// Stand-in for Minecraft 1.20.1: the state of a block (these blocks have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block) { super(block); }

    public boolean isAir() { return m_60734_().isAir(); }
    /** Whether entities collide with it. */
    public boolean isSolid() { return !isAir() && !(m_60734_() instanceof LiquidBlock); }
}
