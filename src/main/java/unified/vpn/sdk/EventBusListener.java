/*
 * Single-method receiver for every event posted on an EventBus, whatever its type.
 */
package unified.vpn.sdk;

public interface EventBusListener {
    void onEvent(Object event);
}
