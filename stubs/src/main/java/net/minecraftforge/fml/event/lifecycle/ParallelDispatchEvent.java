// Stand-in for Forge 47: a setup event; enqueued work runs after every mod's handler.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here; Forge returns a CompletableFuture for the queued work.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }
    public List<Runnable> getWork() { return work; }
}
