// Stand-in for the AndroidEventBus library: register/unregister, @Subscriber(tag) methods, post by tag and type, delivered on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    /** One registered object and its subscriber methods. The object is held weakly, as the library does. */
    private static final class Registration {
        final WeakReference<Object> subscriber;
        final List<Method> methods;

        Registration(Object subscriber, List<Method> methods) {
            this.subscriber = new WeakReference<Object>(subscriber);
            this.methods = methods;
        }
    }

    private final List<Registration> mRegistrations = new ArrayList<Registration>();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers every @Subscriber method of the object's class and its superclasses. Registering twice is harmless. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (mRegistrations) {
            removeCleared();
            if (indexOf(subscriber) >= 0) {
                return;
            }
            mRegistrations.add(new Registration(subscriber, methods));
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mRegistrations) {
            int i = indexOf(subscriber);
            if (i >= 0) {
                mRegistrations.remove(i);
            }
            removeCleared();
        }
    }

    /** Posts with the default tag. */
    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    /**
     * Delivers the event to each method whose tag equals the tag and whose parameter type accepts the event.
     * On the main thread the methods run at once; from another thread the delivery is posted to the main looper.
     */
    public void post(final Object event, String tag) {
        if (event == null) {
            Log.w(TAG, "post: null event for tag " + tag + " ignored");
            return;
        }
        final String eventTag = tag == null ? Subscriber.DEFAULT_TAG : tag;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, eventTag);
        } else {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, eventTag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Registration> snapshot;
        synchronized (mRegistrations) {
            removeCleared();
            snapshot = new ArrayList<Registration>(mRegistrations);
        }
        Class<?> eventClass = event.getClass();
        for (Registration registration : snapshot) {
            for (Method method : registration.methods) {
                if (!tag.equals(method.getAnnotation(Subscriber.class).tag())) {
                    continue;
                }
                if (!boxed(method.getParameterTypes()[0]).isAssignableFrom(eventClass)) {
                    continue;
                }
                Object target = registration.subscriber.get();
                // A subscriber unregistered by an earlier method of this delivery gets no more events.
                if (target == null || !isRegistered(registration)) {
                    break;
                }
                try {
                    method.invoke(target, event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "subscriber " + method + " failed on tag " + tag, e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "subscriber " + method + " not accessible", e);
                }
            }
        }
    }

    private boolean isRegistered(Registration registration) {
        synchronized (mRegistrations) {
            return mRegistrations.contains(registration);
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < mRegistrations.size(); i++) {
            if (mRegistrations.get(i).subscriber.get() == subscriber) {
                return i;
            }
        }
        return -1;
    }

    private void removeCleared() {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            if (mRegistrations.get(i).subscriber.get() == null) {
                mRegistrations.remove(i);
            }
        }
    }

    /** Annotated one-parameter methods, subclass first; a method overridden in a subclass is taken once. */
    private static List<Method> findSubscriberMethods(Class<?> clazz) {
        List<Method> result = new ArrayList<Method>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Subscriber.class) == null || method.isBridge()) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    Log.w(TAG, "@Subscriber method " + method + " must take one parameter");
                    continue;
                }
                // A private method is never overridden, so it is keyed by its own class.
                String key = (Modifier.isPrivate(method.getModifiers()) ? c.getName() + "#" : "")
                        + method.getName() + "(" + params[0].getName() + ")";
                if (!seen.add(key)) {
                    continue;
                }
                method.setAccessible(true);
                result.add(method);
            }
        }
        return result;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
