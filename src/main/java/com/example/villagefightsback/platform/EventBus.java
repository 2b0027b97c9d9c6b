/*
 * Dispatches events by reflection to static one-argument methods that carry @SubscribeEvent.
 * register binds a class and its directly nested classes, files each method in DECLARED under its
 * parameter type, and clears RESOLVED. post and hasListeners both go through resolve. resolve
 * merges the listeners for the event's class and for each Event superclass, sorts them by priority
 * and then by registration order, and caches the resulting array per concrete event class.
 */
package com.example.villagefightsback.platform;

import com.example.villagefightsback.TheVillageFightsBack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {

    private EventBus() {}

    private static final Map<Class<?>, List<Listener>> DECLARED = new HashMap<>();

    private static final Map<Class<?>, Listener[]> RESOLVED = new ConcurrentHashMap<>();

    private static final Set<Class<?>> REGISTERED = new LinkedHashSet<>();

    /**
     * This counter is shared by all bound methods. It breaks ties between listeners of equal
     * priority, so methods bound earlier run first.
     */
    private static int registrationOrder;

    private record Listener(Method method, EventPriority priority,
                            boolean receiveCanceled, int order) {}

    public static synchronized void register(Class<?> handlerClass) {
        if (!REGISTERED.add(handlerClass)) return;
        int found = bind(handlerClass);

        for (Class<?> nested : handlerClass.getDeclaredClasses()) {
            found += bind(nested);
        }
        // The count covers the class and its nested classes together, so a class whose only
        // listeners sit in a nested class still passes.
        if (found == 0) {
            throw new IllegalStateException("No @SubscribeEvent methods on " + handlerClass.getName()
                    + "; drop it from ModEventHandlers");
        }
        RESOLVED.clear();
    }

    private static int bind(Class<?> handlerClass) {
        int found = 0;
        for (Method m : handlerClass.getDeclaredMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null) continue;
            if (!Modifier.isStatic(m.getModifiers())) {
                throw new IllegalStateException("@SubscribeEvent method must be static: " + m);
            }
            if (m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalStateException(
                        "@SubscribeEvent method must take exactly one Event argument: " + m);
            }
            m.setAccessible(true);
            // Listeners are keyed by the declared parameter type, so a method taking a parent
            // event type also receives posts of every subclass through resolve.
            DECLARED.computeIfAbsent(m.getParameterTypes()[0], k -> new ArrayList<>())
                    .add(new Listener(m, ann.priority(), ann.receiveCanceled(), registrationOrder++));
            found++;
        }
        return found;
    }

    public static boolean hasListeners(Class<? extends Event> eventClass) {
        return resolve(eventClass).length > 0;
    }

    public static <T extends Event> T post(T event) {
        for (Listener l : resolve(event.getClass())) {
            // Once a listener cancels the event, later listeners run only if they set
            // receiveCanceled.
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            try {
                l.method().invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Event handler failed: " + l.method(), e);
            } catch (RuntimeException e) {
                TheVillageFightsBack.LOGGER.error(
                        "[The Village Fights Back] Handler {} threw on {}",
                        l.method(), event.getClass().getSimpleName(), e);
                throw e;
            }
        }
        return event;
    }

    private static Listener[] resolve(Class<?> eventClass) {
        Listener[] cached = RESOLVED.get(eventClass);
        if (cached != null) return cached;
        List<Listener> out = new ArrayList<>();
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            List<Listener> here = DECLARED.get(c);
            if (here != null) out.addAll(here);
        }
        // A lower ordinal runs first. Example: a NORMAL listener with order 3 runs after any HIGH
        // one and before a NORMAL one with order 7.
        out.sort(Comparator.comparing((Listener l) -> l.priority().ordinal())
                .thenComparing(Listener::order));
        Listener[] arr = out.toArray(new Listener[0]);
        RESOLVED.put(eventClass, arr);
        return arr;
    }
}
