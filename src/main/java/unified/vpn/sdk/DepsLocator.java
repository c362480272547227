/*
 * Process-wide registry that maps a class to either a ready instance or a factory. register stores
 * instances, resolve looks them up and returns null when nothing fits, and require turns that null
 * into an exception.
 */
package unified.vpn.sdk;

import java.util.HashMap;
import java.util.Map;

public class DepsLocator {
    public static DepsLocator instance;
    public final Map<Class, Registration> registrations = new HashMap();

    public interface DepsFactory<T> {
        T create(Map<String, Object> input);
    }

    public static class Registration {

        public final DepsFactory factory;

        public final Object instance;

        public Registration(Object instance, DepsFactory factory) {
            this.instance = instance;
            this.factory = factory;
        }
    }

    /**
     * Lazily creates the single shared locator; the method is synchronized so concurrent first
     * calls get the same object.
     */
    public static synchronized DepsLocator getInstance() {
        if (instance == null) {
            instance = new DepsLocator();
        }
        return instance;
    }

    /**
     * Stores input, or safeInput when input is null, replacing any earlier registration for the
     * type, and returns what was stored; if both are null, the stored registration makes resolve
     * return null.
     */
    public <T> T register(Class<T> type, T input, T safeInput) {
        T instance;
        if (input == null) {
            this.registrations.put(type, new Registration(safeInput, null));
            instance = safeInput;
        } else {
            this.registrations.put(type, new Registration(input, null));
            instance = input;
        }
        return instance;
    }

    /**
     * A stored instance takes precedence over a factory, and the input map is used only when a
     * factory is called.
     */
    public <T> T resolve(Class<T> type, Map<String, Object> input) {
        Registration registration = this.registrations.get(type);
        if (registration != null) {
            Object registered = registration.instance;
            if (registered != null) {
                return (T) registered;
            }
            DepsFactory depsFactory = registration.factory;
            if (depsFactory != null) {
                return (T) depsFactory.create(input);
            }
        }
        return null;
    }

    public <T> T require(Class<T> type, Map<String, Object> input) {
        T instance = resolve(type, input);
        if (instance != null) {
            return instance;
        }
        StringBuilder builder = new StringBuilder("Cannot find instance/factory for ");
        builder.append(type.getCanonicalName());
        throw new IllegalArgumentException(builder.toString());
    }
}
