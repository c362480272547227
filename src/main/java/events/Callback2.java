/*
 * Single-method callback that receives an Event carrying a value of type T.
 */
package events;

public interface Callback2 <T> {
    void dispatch(Event<T> valueEvent);
}
