package unified.vpn.sdk;

/**
 * The client config changed; telemetry reloads it.
 */
public class ConfigUpdatedEvent {
}
