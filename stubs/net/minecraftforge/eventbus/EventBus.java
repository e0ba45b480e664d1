// Stand-in for Forge 47 (net.minecraftforge.eventbus.EventBus): plain host for running the mod here.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Delivers events in registration order to listeners whose parameter type the event is an instance of. */
public class EventBus implements IEventBus {
    /** type null: a plain Consumer whose type is found out by delivering (a mismatching lambda throws ClassCastException on entry). */
    private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> call, Object consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            // Ignores the SubscribeEvent priority, which Forge uses to order listeners, so
            // listeners run purely in registration order.
            listeners.add(new Listener(m.getParameterTypes()[0], sub.receiveCanceled(), e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    if (ex.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }, null));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge resolves the lambda's event type up front; here the type stays null and mismatches
        // are skipped during post by catching ClassCastException.
        listeners.add(new Listener(null, false, (Consumer<Event>) consumer, consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(eventType, false, e -> consumer.accept((T) e), consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
                continue;
            }
            try {
                l.call.accept(event);
            } catch (ClassCastException e) {
                if (!isEntryCast(e, l.consumer)) throw e;
            }
        }
        return event.isCanceled();
    }

    /** The cast a lambda makes on entry throws from the (hidden) lambda frame, right above this bus. */
    private static boolean isEntryCast(ClassCastException e, Object consumer) {
        StackTraceElement[] st = e.getStackTrace();
        if (st.length == 0) return true;
        String top = st[0].getClassName();
        return top.equals(EventBus.class.getName()) || top.contains("$$Lambda")
                || top.equals(consumer.getClass().getName());
    }
}
