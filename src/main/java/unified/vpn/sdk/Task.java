/*
 * A single-use handoff of a service object between threads. Holder.bind or unbind stores the
 * service and then opens the latch, and Value.grabBlocked waits on that latch. The latch opens
 * only once, so waiters that arrived before the first bind wake together. Later waiters return at
 * once with whatever service is stored then.
 */
package unified.vpn.sdk;

import java.util.concurrent.CountDownLatch;

/**
 * A bound service handed between threads: the connection binds it, actions wait for it.
 */
public final class Task {

    public static final class Value {
        public final CountDownLatch ready = new CountDownLatch(1);
        public volatile Object service;

        /**
         * Waits until the service is bound or unbound; null once unbound.
         */
        public Object grabBlocked() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and null is returned, the same result as after an
                // unbind.
                Thread.currentThread().interrupt();
                return null;
            }
            return service;
        }
    }

    public static final class Holder {
        public final Value value = new Value();

        // A holder not bound yet matches no service.
        public boolean matches(Object service) {
            // Compares by identity, not by equals.
            return value.ready.getCount() == 0 && value.service == service;
        }

        public void bind(Object service) {
            value.service = service;
            value.ready.countDown();
        }

        public void unbind() {
            value.service = null;
            value.ready.countDown();
        }
    }

    private Task() {
    }
}
