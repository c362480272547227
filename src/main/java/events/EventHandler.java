package events;

/**
 * Callback that receives a dispatched event carrying a value of type T.
 */
public interface EventHandler <T> {
    void dispatch(Event<T> valueEvent);
}
