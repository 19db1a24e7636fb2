// Stand-in for Minecraft 1.20.1: block behaviour properties and block states.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    /**
     * These properties hold no settings, unlike Minecraft's.
     */
    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }
    }

    public static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }

        public Block m_60734_() { return block; }
    }
}
