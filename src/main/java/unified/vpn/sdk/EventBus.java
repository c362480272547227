/*
 * Minimal publish and subscribe: listeners sit in a copy-on-write list, and post walks that list
 * synchronously.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every posted event to each registered listener, on the posting thread.
 */
public class EventBus {

    /**
     * Copy-on-write, so post iterates a snapshot and listeners may register or unregister during
     * delivery. A listener added twice gets each event twice, and remove drops one copy.
     */
    public final List<EventBusListener> listeners = new CopyOnWriteArrayList<>();

    public void register(EventBusListener listener) {
        listeners.add(listener);
    }

    public void unregister(EventBusListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (EventBusListener listener : listeners) {
            // An exception from a listener stops delivery to the remaining listeners and
            // propagates to the poster.
            listener.onEvent(event);
        }
    }
}
