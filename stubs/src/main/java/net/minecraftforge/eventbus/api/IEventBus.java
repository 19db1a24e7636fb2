// Stand-in for Forge 47 (eventbus): an event bus.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** A class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    /** The event type is read from the method reference or lambda (Forge reads it with TypeTools). */
    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** Returns true when the event was canceled. */
    boolean post(Event event);

    interface Listener<T> extends Consumer<T>, Serializable {
    }
}
