// Stand-in for Forge 47's event bus (not its code): listeners, each typed by the event it takes.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    <T> void addListener(Consumer<T> listener);

    void post(Object event);
}
