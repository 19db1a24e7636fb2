// Stand-in for Forge 47: the physical side this process runs (a client holding an integrated server).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to CLIENT here; Forge sets it from the side actually running.
     */
    public static final Dist dist = Dist.CLIENT;
}
