// Stand-in for Minecraft 1.20.1: something that reloads from the packs when the server (re)loads its data.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * Vanilla's reload is asynchronous, with executors and a barrier.
     */
    void reload(ResourceManager resources);
}
