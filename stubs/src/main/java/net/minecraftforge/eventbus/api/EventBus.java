// Stand-in for Forge 47 (eventbus): dispatches events to listeners by type, in priority order, honouring cancelation.
package net.minecraftforge.eventbus.api;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> action) {}

    private final List<Entry> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        // Declared methods of any access are scanned and inherited ones are not, whereas Forge
        // scans public methods, inherited ones included.
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            m.setAccessible(true);
            add(new Entry(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> invoke(m, statics ? null : target, e)));
        }
    }

    private static void invoke(Method m, Object target, Event e) {
        try {
            m.invoke(target, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException re) throw re;
            if (ex.getCause() instanceof Error er) throw er;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(EventPriority.NORMAL, false, eventType(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(new Entry(priority, receiveCanceled, type, e -> listener.accept((T) e)));
    }

    private synchronized void add(Entry entry) {
        listeners.add(entry);
        listeners.sort(Comparator.comparing(Entry::priority));
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> eventType(Listener<T> listener) {
        try {
            // Only serializable lambdas and method references have writeReplace, so an ordinary
            // class implementing Listener ends in IllegalArgumentException here.
            Method replace = listener.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String desc = ((SerializedLambda) replace.invoke(listener)).getInstantiatedMethodType();
            String name = desc.substring(desc.indexOf('L') + 1, desc.indexOf(';')).replace('/', '.');
            return (Class<T>) Class.forName(name, false, listener.getClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + listener, e);
        }
    }

    @Override
    public boolean post(Event event) {
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Entry entry : snapshot) {
            if (entry.type.isInstance(event) && (!event.isCanceled() || entry.receiveCanceled)) entry.action.accept(event);
        }
        return event.isCanceled();
    }
}
