package unified.vpn.sdk;

/**
 * Settings of the VPN service's notification, handed over by UnifiedSdkProtocol.update; no member
 * of it is called.
 */
public class SdkNotificationConfig {
}
