/*
 * Immutable wrapper for one value; the constructor does not reject null.
 */
package events;

/**
 * An event that carries a value of type T.
 */
public class Event<T> {

    public final T value;

    public Event(T value) {
        this.value = value;
    }
}
