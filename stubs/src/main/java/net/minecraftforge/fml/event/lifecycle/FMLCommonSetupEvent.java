// Stand-in for Forge 47 (not its code): common setup; queued work runs after it on the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

public class FMLCommonSetupEvent {

    private final List<Runnable> queue;

    public FMLCommonSetupEvent(List<Runnable> queue) {
        this.queue = queue;
    }

    public void enqueueWork(Runnable work) {
        queue.add(work);
    }
}
