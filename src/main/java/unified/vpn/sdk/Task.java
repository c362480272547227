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
                Thread.currentThread().interrupt();
                return null;
            }
            return service;
        }
    }

    public static final class Holder {
        public final Object value = new Value();

        // A holder not bound yet matches no service.
        public boolean matches(Object service) {
            return ((Value) value).ready.getCount() == 0 && ((Value) value).service == service;
        }

        public void bind(Object service) {
            ((Value) value).service = service;
            ((Value) value).ready.countDown();
        }

        public void unbind() {
            ((Value) value).service = null;
            ((Value) value).ready.countDown();
        }
    }

    private Task() {
    }
}
