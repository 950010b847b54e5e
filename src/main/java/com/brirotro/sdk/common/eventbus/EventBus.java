/*
 * Finds a subscriber's annotated one-argument instance methods once, at registration, walking its
 * class and superclasses, and stores them keyed by the subscriber in a concurrent map. A
 * copy-on-write list keeps the order of registration. A post goes through a per-thread queue, and
 * only the outermost post on a thread drains it. Each event is matched against every stored method
 * by parameter type, and dispatch sends the call to a thread chosen by its mode; invoke checks
 * registration again when the call runs.
 */
package com.brirotro.sdk.common.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers posted events to the {@link Subscribe} methods of registered objects whose argument
 * type accepts the event, on the thread their {@link ThreadMode} asks for. Events posted while a
 * thread is delivering are delivered after the current one, in posting order.
 */
public class EventBus {
    private static final String TAG = "EventBus";

    private final boolean logNoSubscriberMessages;
    /**
     * Keyed by the subscriber object itself, so two subscribers that are equal by equals share one
     * entry.
     */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    /**
     * Delivery follows this list; its iterator is a snapshot, so a subscriber may register or
     * unregister others while an event is delivered.
     */
    private final List<Object> registrationOrder = new CopyOnWriteArrayList<>();
    private volatile Handler mainHandler;
    /**
     * A single thread, so BACKGROUND calls sent from the main thread run one at a time in the
     * order sent.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();
    /**
     * This queue and the flag below are per thread, so a post made by a subscriber on the same
     * thread is delivered after the current event rather than inside it.
     */
    private final ThreadLocal<ArrayDeque<Object>> postingQueue = ThreadLocal.withInitial(ArrayDeque::new);
    private final ThreadLocal<Boolean> posting = ThreadLocal.withInitial(() -> false);

    EventBus(Builder builder) {
        this.logNoSubscriberMessages = builder.logNoSubscriberMessages;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // subclass methods first, so an overriding method replaces the one it overrides
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Visibility is not checked: getDeclaredMethods includes private methods and
                // setAccessible opens them.
                if (method.getAnnotation(Subscribe.class) == null || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                // Name plus parameter type identifies a method: a superclass onEvent(Foo) is
                // skipped after a subclass onEvent(Foo), but a superclass onEvent(Bar) is kept.
                if (seen.add(method.getName() + ":" + method.getParameterTypes()[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Registering again replaces the method list but keeps the subscriber's first place in the
        // delivery order.
        if (subscribers.put(subscriber, methods) == null) {
            registrationOrder.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        registrationOrder.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        ArrayDeque<Object> queue = postingQueue.get();
        // ArrayDeque rejects null, so posting null throws NullPointerException.
        queue.add(event);
        if (posting.get()) {
            return;
        }
        posting.set(true);
        try {
            while (!queue.isEmpty()) {
                deliver(queue.poll());
            }
        } finally {
            // If delivery throws, the flag is reset, but events still queued stay until this
            // thread's next post.
            posting.set(false);
        }
    }

    private void deliver(Object event) {
        boolean delivered = false;
        // One event can reach several methods of one subscriber: a String goes to both
        // onEvent(String) and onEvent(Object).
        for (Object subscriber : registrationOrder) {
            List<Method> methods = subscribers.get(subscriber);
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                // isInstance accepts subtypes, and it is always false for a primitive parameter
                // type, so such a method never matches.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    delivered = true;
                    dispatch(subscriber, method, event);
                }
            }
        }
        if (!delivered && logNoSubscriberMessages) {
            Log.d(TAG, "No subscribers registered for event " + event.getClass());
        }
    }

    private void dispatch(Object subscriber, Method method, Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable call = () -> invoke(subscriber, method, event);
        switch (method.getAnnotation(Subscribe.class).threadMode()) {
            case MAIN:
                if (onMain) call.run(); else mainHandler().post(call);
                break;
            case MAIN_ORDERED:
                // Queued even on the main thread, so the call runs only after the current post
                // returns.
                mainHandler().post(call);
                break;
            case BACKGROUND:
                // Off the main thread, BACKGROUND runs inline on the posting thread.
                if (onMain) background.execute(call); else call.run();
                break;
            case ASYNC:
                async.execute(call);
                break;
            default:
                call.run();
        }
    }

    private Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void invoke(Object subscriber, Method method, Object event) {
        // a subscriber unregistered before a queued delivery runs does not get it
        if (!isRegistered(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        boolean logNoSubscriberMessages = true;

        public Builder logNoSubscriberMessages(boolean logNoSubscriberMessages) {
            this.logNoSubscriberMessages = logNoSubscriberMessages;
            return this;
        }

        public EventBus build() {
            return new EventBus(this);
        }
    }
}
